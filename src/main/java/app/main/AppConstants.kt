/*
 * Holds the app's shared string keys, preference file names and a few mutable flags in one
 * singleton, with nearly every value produced by StringResolver.lookup when the object is first
 * accessed. Other classes read these names instead of keeping their own literals.
 * ChapterListFragment uses subjectNameKey and positionKey as intent extra keys, and
 * RatePromptHelper uses ratePromptPrefsName and promptCounterKey to keep its counter. Because it
 * is a Kotlin object, every var here is process-wide state shared by all callers, and nothing
 * guards it against concurrent access.
 */
package app.main

import app.strings.StringResolver

object AppConstants {
    @JvmField
    val sharedKey: String = StringResolver.lookup(-3770925438195090256L)
    @JvmField
    val sharedValue: String = StringResolver.lookup(-3770925463964894032L)
    @JvmField
    val sharedLabel: String = StringResolver.lookup(-3770925485439730512L)
    @JvmField
    val sharedTag: String = StringResolver.lookup(-3770925549864239952L)

    private val downloadFolderKey: String =
        StringResolver.lookup(-3770925601403847504L)
    private val imageKey: String =
        StringResolver.lookup(-3770925725957899088L)
    private val languageKey: String =
        StringResolver.lookup(-3770925910641492816L)
    private val sessionKey: String =
        StringResolver.lookup(-3770925975066002256L)
    private val counterKey: String =
        StringResolver.lookup(-3770926013720707920L)
    private val lastShownKey: String =
        StringResolver.lookup(-3770926048080446288L)
    private val tokenKey: String =
        StringResolver.lookup(-3770926103915021136L)
    private val userKey: String =
        StringResolver.lookup(-3770926176929465168L)
    private val pageKey: String =
        StringResolver.lookup(-3770926245648941904L)
    private val pathKey: String =
        StringResolver.lookup(-3770926288598614864L)
    private val wrapperKey: String =
        StringResolver.lookup(-3770926434627502928L)
    /**
     * A fixed literal, unlike the looked-up values around it; no unit is stated in this object.
     */
    private val defaultTimeout: Long = 500L
    private val defaultDelayKey: String =
        StringResolver.lookup(-3770926481872143184L)
    private val bucketKey: String =
        StringResolver.lookup(-3770926791109788496L)
    private val userAgentKey: String =
        StringResolver.lookup(-3770926846944363344L)
    private val hashKey: String =
        StringResolver.lookup(-3770926872714167120L)
    private val lockObject: Any =
        StringResolver.lookup(-3770927040217891664L)
    private val modeKey: String =
        StringResolver.lookup(-3770927065987695440L)

    /**
     * Name of the SharedPreferences file that RatePromptHelper.maybeShowRatePrompt opens twice,
     * once to read the counter and once to write the incremented value, so both opens must use
     * this same name.
     */
    val ratePromptPrefsName: String =
        StringResolver.lookup(-3770927280736060240L)
    /**
     * Key of the prompt counter inside the ratePromptPrefsName file. RatePromptHelper reads it with
     * a default of 1.
     */
    val promptCounterKey: String =
        StringResolver.lookup(-3770927358045471568L)

    /**
     * These lists and the two keys below are vars in a singleton, so any reassignment or mutation
     * is seen by every later reader in the process.
     */
    private var cachedTimestamps: ArrayList<Long> = ArrayList()
    private var cachedNames: ArrayList<String> = ArrayList()
    private var lastSearchKey: String =
        StringResolver.lookup(-3770927413880046416L)
    private var lastFilterKey: String =
        StringResolver.lookup(-3770927456829719376L)

    /**
     * Public mutable flag that starts as true; any caller can change it for the rest of the
     * process.
     */
    var isEnabled: Boolean = true
    val appVersionKey: String =
        StringResolver.lookup(-3770927495484425040L)
    val fileNameKey: String =
        StringResolver.lookup(-3770927585678738256L)
    val featureTipPrefsName: String =
        StringResolver.lookup(-3770927624333443920L)
    val chapterNameKey: String =
        StringResolver.lookup(-3770927684462986064L)
    val themePrefsName: String =
        StringResolver.lookup(-3770927723117691728L)
    val themeKey: String =
        StringResolver.lookup(-3770927753182462800L)
    @JvmField
    var publicKey: String =
        StringResolver.lookup(-3770927778952266576L)
    val markerKey: String =
        StringResolver.lookup(-3770927813312004944L)
    val pdfFolderPath: String =
        StringResolver.lookup(-3770927856261677904L)
    val chapterListKey: String =
        StringResolver.lookup(-3770927942161023824L)
    val loggingKey: String =
        StringResolver.lookup(-3770928174089257808L)
    val configName: String =
        StringResolver.lookup(-3770926623606063952L)
    val packageNameKey: String =
        StringResolver.lookup(-3770925627173651280L)
    val subjectTitleKey: String =
        StringResolver.lookup(-3770925687303193424L)
    /**
     * Used as an intent extra key for the subject title in ChapterListFragment.
     */
    val subjectNameKey: String =
        StringResolver.lookup(-3770925768907572048L)
    /**
     * ChapterListFragment stores the clicked row index under this key, so the receiving activity
     * gets a value from 0 to 5.
     */
    val positionKey: String =
        StringResolver.lookup(-3770925811857245008L)
    val cacheKey: String =
        StringResolver.lookup(-3770925871986787152L)
}

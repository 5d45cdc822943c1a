/*
 * Robolectric tests of the reading path. Each test writes a real PDF into the folder for title and
 * opens Class9Activity, the way a reader would. It taps the first chapter and builds PdfActivity
 * from the intent that tap started, so the reader gets exactly the extras the subject screen
 * sends. Checks go through the toolbar and its menu, shared preferences, toasts, started intents
 * and the messages PDFView logs under its tag.
 */
package com.vellalin.ncertsolutionhindi

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.main.AppConstants
import app.main.openPlayStore
import app.strings.StringResolver
import com.github.barteksc.pdfviewer.PDFView
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.vellalin.ncertsolutionhindi.board_12.Class9Activity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class PdfReaderTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Used both as the intent extra and as the folder name.
     */
    private val title = "कक्षा 9 विज्ञान"
    /**
     * Built the same way Class9Activity builds its folder, so files written here are the ones it
     * lists.
     */
    private val folder get() = File(context.filesDir.path + AppConstants.pdfFolderPath + title)
    /**
     * Read again on every access, so each check sees every load and page message logged so far.
     */
    private val pdfLog get() = ShadowLog.getLogsForTag("PDFView").map { it.msg }

    /** Opens the subject and taps its only chapter, as a reader would, and opens what that started. */
    private fun openChapter(): ActivityController<PdfActivity> {
        // setup runs create, start and resume, so onResume has already listed the folder before
        // the tap.
        val subject = Robolectric.buildActivity(
            Class9Activity::class.java, Intent(context, Class9Activity::class.java).putExtra(AppConstants.subjectNameKey, title)
        ).setup().get()
        // Row 0 is the first PDF in name order; these tests put only one in the folder.
        subject.findViewById<RecyclerView>(R.id.recyclerView).row(0).performClick()
        val controller = Robolectric.buildActivity(PdfActivity::class.java, shadowOf(subject).nextStartedActivity).setup()
        // Runs anything that setup posted to the main looper before the test starts asserting.
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /**
     * Five pages, so the stored page 3 and the jump to page 4 stay in range.
     */
    private fun chapter() = makePdf(File(folder, "adhyay 1.pdf"), 5)

    @Test
    fun aChapterOpensAtItsStoredPageAndKeepsThePageItIsLeftAt() {
        val file = chapter()
        // The stored page is keyed by the file's full path; the reader must open at page 3.
        context.getSharedPreferences(StringResolver.lookup(-3770928350182916944L), Context.MODE_PRIVATE)
            .edit().putInt(file.path, 3).commit()
        // Bookmarks sit in a preferences file named by the hash code of the file name, stored as
        // the text [4,1,3]; the reader must load them sorted as 1, 3, 4.
        context.getSharedPreferences("adhyay 1.pdf".hashCode().toString(), Context.MODE_PRIVATE)
            .edit().putString(StringResolver.lookup(-3770929213471343440L), "[4,1,3]").commit()

        val controller = openChapter()
        val reader = controller.get()
        val toolbar = reader.findViewById<Toolbar>(R.id.toolbar)
        // The chapter name adhyay 1 must show with its first letter capitalised.
        assertEquals("Adhyay 1", toolbar.title)
        assertEquals(listOf(1, 3, 4), ReflectionHelpers.getField<List<Int>>(reader, "bookmarks"))
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.from(reader.findViewById<View>(R.id.bottomSheetLayout)).state)
        assertFalse(toolbar.menu.findItem(R.id.versionItem).isVisible)
        // Exactly one load and one page report, so the file is opened once and lands directly on
        // page 3.
        assertEquals(listOf("loaded $file, 5 pages", "page 3 of 5"), pdfLog)

        // Moves to page 4; pausing must write 4 back under the same path key.
        reader.findViewById<PDFView>(R.id.pdfView).jumpTo(4, true)
        controller.pause()
        val saved = context.getSharedPreferences(StringResolver.lookup(-3770930974407934800L), Context.MODE_PRIVATE)
        assertEquals(4, saved.getInt(file.path, 0))
    }

    @Test
    fun nightModeReloadsAtTheCurrentPageAndBack() {
        chapter()
        val reader = openChapter().get()
        // Starts from page 2, so the test can see that the reload keeps that page.
        reader.findViewById<PDFView>(R.id.pdfView).jumpTo(2, true)
        val item = reader.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.nightModeItem)

        // The toggle reloads the document: the count of loaded messages rises to 2, and the last
        // page report is still page 2.
        shadowOf(reader).clickMenuItem(R.id.nightModeItem)
        assertEquals(StringResolver.lookup(-3770930308688003920L), item.title)
        assertEquals("page 2 of 5", pdfLog.last())
        assertEquals(2, pdfLog.count { it.startsWith("loaded") })

        // The second toggle switches the item title back and again keeps page 2.
        shadowOf(reader).clickMenuItem(R.id.nightModeItem)
        assertEquals(StringResolver.lookup(-3770930377407480656L), item.title)
        assertEquals("page 2 of 5", pdfLog.last())
    }

    @Test
    fun deleteRemovesTheFileAndClosesTheReader() {
        val file = chapter()
        val reader = openChapter().get()
        // Deleting from the reader removes the file, shows a toast and finishes the activity.
        shadowOf(reader).clickMenuItem(R.id.deleteItem)
        assertFalse(file.exists())
        assertEquals(StringResolver.lookup(-3770929033082717008L), ShadowToast.getTextOfLatestToast())
        assertTrue(reader.isFinishing)
    }

    @Test
    fun shareSendsAScreenshotThroughTheFileProvider() {
        chapter()
        val reader = openChapter().get()
        // The share intent goes out wrapped in a chooser, and the image travels as EXTRA_STREAM.
        shadowOf(reader).clickMenuItem(R.id.shareItem)
        val chooser = shadowOf(reader).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.vellalin.ncertsolutionhindi.fileProvider", uri.authority)
        // The screenshot must be a non-empty PNG in the app's external files directory.
        assertTrue(File(reader.getExternalFilesDir(null), "कक्षा 9 NCERT समाधान.png").length() > 0)
    }

    @Test
    fun anUnreadableChapterSaysSoAndGoesBack() {
        folder.mkdirs()
        // The name ends in .pdf but the content is text, so the subject lists it as a chapter and
        // the reader then fails to load it.
        File(folder, "adhyay 1.pdf").writeText("not a pdf")
        val reader = openChapter().get()
        assertEquals(StringResolver.lookup(-3770930772544471888L), ShadowToast.getTextOfLatestToast())
        assertTrue(reader.isFinishing)
    }

    @Test
    fun aMissingNativeLibrarySendsToTheStoreAndOtherErrorsToTheReport() {
        chapter()
        val reader = openChapter().get()
        // onError is called directly; an UnsatisfiedLinkError must open this package's market
        // details page.
        reader.onError(UnsatisfiedLinkError("pdfium"))
        assertEquals("market://details?id=${reader.packageName}", shadowOf(reader).nextStartedActivity.dataString)

        // Any other error must start an intent that wraps a SENDTO whose text begins with the
        // exception's toString.
        reader.onError(IllegalStateException("broken page"))
        val report = shadowOf(reader).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, report.action)
        assertTrue(report.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("java.lang.IllegalStateException: broken page"))
    }

    @Test
    fun theFeatureTipShowsOnceOnTheFirstStartOnly() {
        chapter()
        // Advances the main looper six seconds so that a delayed tip can appear, then counts the
        // TapTargetView children of the window's decor view.
        val tips = { reader: PdfActivity ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            val decor = reader.window.decorView as ViewGroup
            (0 until decor.childCount).count { decor.getChildAt(it) is TapTargetView }
        }
        // The first reader shows one tip and the second shows none, so the shown state must
        // outlast a single reader instance.
        assertEquals(1, tips(openChapter().get()))
        assertEquals(0, tips(openChapter().get()))
    }

    @Test
    fun theStoreCallsFallBackToTheWebPageWhenNoAppTakesTheMarketUri() {
        // Only a browser resolves the http store URL, so nothing installed takes the market URI.
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=${context.packageName}"))
        shadowOf(context.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        // With this set, starting an intent that nothing resolves throws, so the test passes only
        // if the code falls back to the web URL.
        shadowOf(context).checkActivities(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // rateApp and openPlayStore must both end on the web URL.
        rateApp(activity)
        assertEquals(web.data, shadowOf(activity).nextStartedActivity.data)
        activity.openPlayStore(activity.packageName)
        assertEquals(web.data, shadowOf(context).nextStartedActivity.data)
    }
}

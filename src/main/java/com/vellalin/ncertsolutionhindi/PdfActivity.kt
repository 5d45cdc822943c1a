/*
 * Screen that opens a PDF from the app's internal files with a password and keeps the reader's
 * place between visits. onCreate resolves the file from intent extras, restores the last page
 * saved under the file's full path and loads the bookmarks. The PDF itself is loaded only in
 * onCreateOptionsMenu, because night mode toggling later needs the menu reference kept there.
 * PDFView reports page changes into currentPage through onPageChanged, and onPause writes that
 * value to shared preferences. Load errors are routed by type: a store prompt, a toast followed by
 * going back, or an emailed report.
 */
package com.vellalin.ncertsolutionhindi

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.main.AppConstants
import app.main.applyTheme
import app.main.capitalize
import app.main.loadIntList
import app.main.showToast
import app.strings.StringResolver
import databinding.ActivityPdfBinding
import databinding.BottomSheetPdfBinding
import java.io.File
import java.io.IOException

class PdfActivity : AppCompatActivity(), OnErrorListener, OnPageChangeListener {

    /**
     * Holds the viewer's last reported page. It is restored in onCreate, used as the jump target
     * on every reload, and saved in onPause.
     */
    private var currentPage = 0
    /**
     * onCreate overwrites this with the resolved path. The path then serves as the preference key
     * for the saved page, so the page is remembered per file path.
     */
    private var filePath = StringResolver.lookup(-3770928212743963472L)
    private lateinit var password: String
    private lateinit var prefKey: String
    private var tags = ArrayList<String>()
    /**
     * Kept sorted in ascending order after loading.
     */
    private var bookmarks = ArrayList<Int>()
    private lateinit var bottomSheet: BottomSheetBehavior<View>
    private lateinit var pagePrefs: SharedPreferences
    /**
     * Records which rendering the pdfView currently shows and decides which way toggleNightMode
     * switches and which title the menu item gets.
     */
    private var nightMode = false
    private lateinit var fileName: String
    /**
     * Kept so toggleNightMode can retitle the night mode item.
     */
    private lateinit var optionsMenu: Menu

    private lateinit var file: File
    private lateinit var binding: ActivityPdfBinding
    private lateinit var bottomSheetBinding: BottomSheetPdfBinding

    // Constants
    companion object {
        val pageDataKey = StringResolver.lookup(-3770931262170743632L)
        val bookmarkKey = StringResolver.lookup(-3770931300825449296L)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        //Set Night Mode
        val themeSettings = getSharedPreferences(AppConstants.themePrefsName, Context.MODE_PRIVATE)
        val appTheme = themeSettings.getInt(AppConstants.themeKey, 0)
        // The theme is applied before super.onCreate so it is in place before any view is created.
        applyTheme(appTheme)

        super.onCreate(savedInstanceState)

        // Bind the xml layout
        binding = ActivityPdfBinding.inflate(layoutInflater)
        bottomSheetBinding = binding.bottomSheetInclude
        setContentView(binding.root)

        // Set up toolbar
        setupToolbar(savedInstanceState)


        // toString turns a missing extra into the text "null" instead of throwing.
        fileName = intent.getStringExtra(AppConstants.fileNameKey).toString()
        // The path is built as filesDir + the pdf folder constant + subject name + "/" + file
        // name. A missing subject extra also becomes "null" inside the path.
        val filePath = filesDir.path + AppConstants.pdfFolderPath + (intent.getStringExtra(AppConstants.subjectNameKey)) + "/" + fileName
        file = File(filePath)
        this.filePath = file.toString()

        // Get the page number
        val pageSettings = getSharedPreferences(StringResolver.lookup(-3770928350182916944L), Context.MODE_PRIVATE)
        // Keyed by the full file path. A file never opened before gets 0.
        currentPage = pageSettings.getInt(this.filePath, 0)

        loadBookmarks()
        hideBottomSheet()
    }

    private fun hideBottomSheet() {
        bottomSheet = BottomSheetBehavior.from(bottomSheetBinding.bottomSheetLayout)

        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun loadBookmarks() {
        // Each file name gets its own preference file, named by its hashCode as a decimal string.
        // For example, a negative hash keeps its minus sign.
        prefKey = fileName.hashCode().toString()
        pagePrefs = getSharedPreferences(prefKey, Context.MODE_PRIVATE)
        // Set bookmarks
        bookmarks = pagePrefs.loadIntList(StringResolver.lookup(-3770929213471343440L))
        bookmarks.sort()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main_menu, menu)

        // Hide the version item when the app version key is not provided in the intent
        if (intent.getStringExtra(AppConstants.appVersionKey) == null)
            menu.findItem(R.id.versionItem).isVisible = false

        optionsMenu = menu
        // Loading starts here rather than in onCreate so that optionsMenu is set before any
        // toggle. Each load begins in day mode, matching nightMode's initial false.
        loadPdf(currentPage, false)

        // This activity is passed as both the context and the activity.
        showFeatureTip(this, binding.toolbar, this)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        return when (item.itemId) {

            // Share the app
            R.id.shareItem -> {
                shareApp(this)
                true
            }
            // Switch night mode
            R.id.nightModeItem -> {
                toggleNightMode()
                true
            }
            // Delete the file
            R.id.deleteItem -> {
                // Calls the private no-argument deleteFile below, not Context.deleteFile(String).
                deleteFile()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun toggleNightMode(){
        // Switching reloads the whole document at currentPage instead of restyling the pages
        // already shown.
        if (!nightMode){loadPdf(currentPage, true)
            optionsMenu.findItem(R.id.nightModeItem).title = StringResolver.lookup(-3770930308688003920L)
            nightMode = true}
        else{loadPdf(currentPage, false)
            optionsMenu.findItem(R.id.nightModeItem).title = StringResolver.lookup(-3770930377407480656L)
            nightMode = false
        }

    }

    private fun deleteFile() {
        // Only a successful delete shows the toast and closes the screen. A failed delete leaves
        // the screen open without a message.
        if (file.delete()) {
            showToast(StringResolver.lookup(-3770929033082717008L))
            finish()
        }
    }


    /**
     * A Function that loads a pdf into the pdfView
     * @param pageNumber - the page number to jump to after the pdf has been loaded
     * @param nightMode - a boolean to represent whether the night mode should be activated or not
     */
    private fun loadPdf(pageNumber: Int, nightMode: Boolean = false, nightModeButtonText: String = StringResolver.lookup(-3770928650830627664L)) {

        // Set the password; a different one is used when logging is enabled
        password = StringResolver.lookup(-3770928388837622608L)
        val logging = intent.getBooleanExtra(AppConstants.loggingKey, false)
        // The logging extra defaults to false, so without it the first password is kept.
        if (logging) password = StringResolver.lookup(-3770928436082262864L)

        // Load the pdf
        val configurator: PDFView.Configurator = if (nightMode) {
            // The two chains differ only in the string given to h. onLoad jumps with animation to
            // pageNumber once the document is ready, which restores the page after every reload.
            binding.pdfView.fromFile(file)
                    .password(password)
                    .onLoad { binding.pdfView.jumpTo(pageNumber, true) }
                    .onError(this)
                    .h(StringResolver.lookup(-3770928543456445264L))
                    .a(true)
                    .scrollHandle(DefaultScrollHandle(this))
                    .onPageChange(this).b(true)
        }
        else {
            binding.pdfView.fromFile(file)
                    .password(password)
                    .onLoad { binding.pdfView.jumpTo(pageNumber, true) }
                    .onError(this)
                    .h(StringResolver.lookup(-3770928625060823888L))
                    .a(true)
                    .scrollHandle(DefaultScrollHandle(this))
                    .onPageChange(this).b(true)
        }

        // Load the pdf
        configurator.load()
    }

    private fun setupToolbar(savedInstanceState: Bundle?) {
        // Set up view elements
        setSupportActionBar(binding.toolbar)
        // The navigation icon finishes the activity directly.
        binding.toolbar.setNavigationOnClickListener{ finish() }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.title = StringResolver.lookup(-3770928766794744656L)
        if (intent.getStringExtra(AppConstants.chapterNameKey) != null)
            // The extra is read a second time here, after the null check, to be capitalized.
            binding.toolbar.title = capitalize(intent.getStringExtra(AppConstants.chapterNameKey))
    }

    override fun onPageChanged(page: Int, pageCount: Int) {
        // Kept in memory only; onPause persists it.
        currentPage = page
    }

    override fun onError(t: Throwable) {

        // UnsatisfiedLinkError means a native library failed to link on this device, so the user
        // is sent to reinstall from the store. An IOException shows a toast and goes back. Every
        // other error opens the report email with the file path and the throwable.
        when (t) {

            is UnsatisfiedLinkError -> {
                promptPlayStoreUpdate(this)
            }
            is IOException -> {
                Toast.makeText(this, StringResolver.lookup(-3770930772544471888L),
                        Toast.LENGTH_LONG).show()
                onBackPressed()
            }
            else -> {
                sendErrorReport(this, file, t)
            }
        }

    }

    override fun onPause() {
        super.onPause()

        // Save page number
        val pageSettings = getSharedPreferences(StringResolver.lookup(-3770930974407934800L), Context.MODE_PRIVATE)
        val editor = pageSettings.edit()
        editor.putInt(filePath, currentPage)
        // apply writes asynchronously, so onPause does not wait for the disk.
        editor.apply()
    }
}

/*
 * Drives MainActivity and Class9Activity the way a user would. The tests write real PDFs into the
 * folder for mathsTitle and check rows, started intents, the delete dialog and toasts. The folder
 * path is built exactly as Class9Activity builds it, so the screens see the files written here.
 * markDownloadedFiles and loadIntList are also tested on their own.
 */
package com.vellalin.ncertsolutionhindi

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.main.AppConstants
import app.main.loadIntList
import app.main.markDownloadedFiles
import app.model.DownloadItem
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.vellalin.ncertsolutionhindi.board_12.Class9Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SubjectsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val mathsTitle = "कक्षा 9 गणित"
    private val mathsFolder get() = File(context.filesDir.path + AppConstants.pdfFolderPath + mathsTitle)

    private fun openSubject(): Class9Activity {
        val intent = Intent(context, Class9Activity::class.java).putExtra(AppConstants.subjectNameKey, mathsTitle)
        return Robolectric.buildActivity(Class9Activity::class.java, intent).setup().get()
    }

    @Test
    fun startShowsTheSixSubjectsWithTitlesAndIcons() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        val titles = (0 until list.adapter!!.itemCount).map { list.row(it).findViewById<TextView>(R.id.subjectTitle).text }
        assertEquals(
            listOf(mathsTitle, "कक्षा 9 विज्ञान", "कक्षा 9 सामाजिक अध्ययन", "कक्षा 9 अंग्रेज़ी", "कक्षा 9 हिंदी", "कक्षा 9 संस्कृत"),
            titles
        )
        (0 until 6).forEach { assertNotNull(list.row(it).findViewById<ImageView>(R.id.subjectIcon).drawable) }
        // Prints the toolbar title and the subjects as a text picture of the screen; it asserts
        // nothing.
        println("${main.supportActionBar!!.title}\n" + titles.joinToString("\n") { "  [icon] $it" })
    }

    @Test
    fun aSubjectOpensItsChaptersAndAChapterOpensTheReader() {
        // Written out of order, next to a non-PDF file, so that sorting and filtering are both
        // tested.
        makePdf(File(mathsFolder, "adhyay 2.pdf"), 1)
        makePdf(File(mathsFolder, "adhyay 1.pdf"), 1)
        File(mathsFolder, "notes.txt").writeText("not a chapter")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<RecyclerView>(R.id.recyclerView).row(0).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Class9Activity::class.java.name, opened.component!!.className)
        assertEquals(mathsTitle, opened.getStringExtra(AppConstants.subjectNameKey))
        // The subject tap also carries the row position, 0 for the first subject.
        assertEquals(0, opened.getIntExtra(AppConstants.positionKey, -1))

        val subject = Robolectric.buildActivity(Class9Activity::class.java, opened).setup().get()
        assertEquals(mathsTitle, subject.supportActionBar!!.title)
        val chapters = subject.findViewById<RecyclerView>(R.id.recyclerView)
        // Two chapters, because notes.txt is left out.
        assertEquals(2, chapters.adapter!!.itemCount)
        // adhyay 1 sorts first even though it was written second, and the row shows the name
        // without .pdf.
        assertEquals("adhyay 1", (chapters.row(0) as TextView).text)
        // Enabled because the file exists in the folder.
        assertTrue(chapters.row(1).isEnabled)

        chapters.row(1).performClick()
        val reader = shadowOf(subject).nextStartedActivity
        assertEquals(PdfActivity::class.java.name, reader.component!!.className)
        // Row 1 is adhyay 2: the intent carries the file name with its extension and the chapter
        // name without it.
        assertEquals("adhyay 2.pdf", reader.getStringExtra(AppConstants.fileNameKey))
        assertEquals(mathsTitle, reader.getStringExtra(AppConstants.subjectNameKey))
        assertEquals("adhyay 2", reader.getStringExtra(AppConstants.chapterNameKey))
    }

    @Test
    fun aLongPressDeletesTheChapterAfterTheDialog() {
        val chapter = makePdf(File(mathsFolder, "adhyay 1.pdf"), 1)
        val chapters = openSubject().findViewById<RecyclerView>(R.id.recyclerView)

        // The long press only opens the dialog; the file stays until the positive button is
        // pressed.
        chapters.row(0).performLongClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
        assertTrue(chapter.exists())
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // Lets any work that the confirm action posted to the main looper finish before the
        // checks.
        ShadowLooper.idleMainLooper()

        assertFalse(chapter.exists())
        assertEquals("adhyay 1 डिलीट हो गया", ShadowToast.getTextOfLatestToast())
        // The row stays in the list after deletion but is disabled; the explicit layout lets
        // RecyclerView rebind the changed row before it is read.
        chapters.layout(0, 0, 480, 800)
        assertFalse(chapters.row(0).isEnabled)
    }

    @Test
    fun markingCreatesAMissingFolderAndMarksOnlyFilesThatExist() {
        val folder = File(context.filesDir, "subject")
        val items = listOf(DownloadItem("a", "a.pdf"), DownloadItem("b", "b.pdf"))
        // On a missing folder the first call creates it.
        markDownloadedFiles(items, folder)
        assertTrue(folder.isDirectory)
        File(folder, "b.pdf").writeText("x")
        // Only b.pdf exists, so the marks come out false, true.
        markDownloadedFiles(items, folder)
        assertEquals(listOf(false, true), items.map { it.isDownloaded })
    }

    @Test
    fun aStoredIntListIsReadBackAndAMissingOneIsEmpty() {
        val prefs = context.getSharedPreferences("bookmarks", Context.MODE_PRIVATE)
        // A key that was never written reads as an empty list.
        assertEquals(emptyList<Int>(), prefs.loadIntList("pages"))
        prefs.edit().putString("pages", "[7,2]").commit()
        // The order is kept as stored, not sorted.
        assertEquals(listOf(7, 2), prefs.loadIntList("pages"))
    }
}

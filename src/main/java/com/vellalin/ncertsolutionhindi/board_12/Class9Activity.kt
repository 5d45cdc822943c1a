/*
 * Shows one subject's chapters. The subject title comes in the intent, names the toolbar and also
 * forms the folder path under filesDir. onResume rebuilds the shared chapters list from that
 * folder's .pdf files, marks which ones exist, and refreshes the adapter. A tap sends the file,
 * subject and chapter names to PdfActivity. A long press hands the list, the position, the file,
 * the adapter and the folder to showDeleteDialog.
 */
package com.vellalin.ncertsolutionhindi.board_12

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DownloadAdapter
import app.main.AppConstants
import app.main.applyTheme
import app.main.markDownloadedFiles
import app.main.showDeleteDialog
import app.model.DownloadItem
import com.vellalin.ncertsolutionhindi.PdfActivity
import com.vellalin.ncertsolutionhindi.R
import java.io.File

/**
 * A subject: lists the chapter PDFs in the subject's folder, the one PdfActivity reads from. A tap
 * opens a chapter, a long press offers to delete its file.
 */
class Class9Activity : AppCompatActivity() {

    /**
     * The adapter reads this list on every bind, and onResume refills the same object in place; if
     * the list were replaced by a new one, the adapter would keep showing the old one.
     */
    private val chapters = ArrayList<DownloadItem>()
    private lateinit var directory: File
    private lateinit var adapter: DownloadAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        applyTheme(getSharedPreferences(AppConstants.themePrefsName, Context.MODE_PRIVATE).getInt(AppConstants.themeKey, 0))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_class9)
        val title = intent.getStringExtra(AppConstants.subjectNameKey)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = title
        // Built by joining strings, so pdfFolderPath must supply the separators around the title.
        // If the extra is missing, the path ends in the text null.
        directory = File(filesDir.path + AppConstants.pdfFolderPath + title)

        // The long-press lambda reads adapter only when it runs, after the assignment has
        // finished, which is why the lambda can use adapter inside its own initializer. The
        // position and the file are resolved at press time.
        adapter = DownloadAdapter(chapters, { openChapter(it, title) }) { position ->
            showDeleteDialog(chapters, position, File(directory, chapters[position].fileName), adapter, directory)
        }
        findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
    }

    // Listed on every resume, so a chapter deleted from the reader is gone on return.
    override fun onResume() {
        super.onResume()
        chapters.clear()
        // listFiles returns null when the folder is missing or can't be read, and the list then
        // stays empty. The extension check is case-sensitive, so notes.txt and a.PDF are both left
        // out. Sorting by name puts adhyay 1 before adhyay 2.
        directory.listFiles()?.filter { it.extension == "pdf" }?.sortedBy { it.name }?.forEach {
            // isDownloaded starts false here.
            chapters.add(DownloadItem(it.nameWithoutExtension, it.name))
        }
        // Without this call every item would keep isDownloaded false, and every row would bind
        // disabled.
        markDownloadedFiles(chapters, directory)
        // The whole list was replaced, so a full refresh is needed rather than per-item notices.
        adapter.notifyDataSetChanged()
    }

    /**
     * position comes from adapterPosition; NO_POSITION (-1) would make chapters[position] throw.
     */
    private fun openChapter(position: Int, title: String?) {
        startActivity(
            Intent(this, PdfActivity::class.java)
                .putExtra(AppConstants.fileNameKey, chapters[position].fileName)
                .putExtra(AppConstants.subjectNameKey, title)
                .putExtra(AppConstants.chapterNameKey, chapters[position].name)
        )
    }
}

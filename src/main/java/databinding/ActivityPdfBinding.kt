/*
 * Inflates activity_pdf with no parent and collects the toolbar, the PDFView and the included
 * bottom sheet by id; the private constructor leaves inflate as the only way to get a binding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.github.barteksc.pdfviewer.PDFView
import com.vellalin.ncertsolutionhindi.R

/** View binding of activity_pdf.xml, with the included bottom sheet. */
class ActivityPdfBinding private constructor(
    val root: View,
    val toolbar: Toolbar,
    val pdfView: PDFView,
    val bottomSheetInclude: BottomSheetPdfBinding
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityPdfBinding {
            // With a null parent, the root element's layout_ attributes are not applied.
            val root = inflater.inflate(R.layout.activity_pdf, null, false)
            return ActivityPdfBinding(
                root,
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.pdfView),
                BottomSheetPdfBinding(root.findViewById(R.id.bottomSheetLayout))
            )
        }
    }
}

package databinding

import android.view.View

/** View binding of bottom_sheet_pdf.xml. */
class BottomSheetPdfBinding(val bottomSheetLayout: View)

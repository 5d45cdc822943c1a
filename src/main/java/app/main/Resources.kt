package app.main

import com.vellalin.ncertsolutionhindi.R

object StringRes {
    val appName = R.string.app_name
    val fifthSubject = R.string.fifth_subject
    val sixthSubject = R.string.sixth_subject
    val deleteAction = R.string.delete_action
    val deleteTitle = R.string.delete_title
    val deleteButton = R.string.delete_button
    val deletedMessage = R.string.deleted_message
}

object DrawableRes {
    val mathsIcon = R.drawable.ic_maths
    val scienceIcon = R.drawable.ic_science
    val socialStudiesIcon = R.drawable.ic_social_studies
    val englishIcon = R.drawable.ic_english
    val fifthSubjectIcon = R.drawable.ic_hindi
    val sixthSubjectIcon = R.drawable.ic_sanskrit
}

object ThemeRes {
    val themeOption0 = R.style.ThemeOption0
    val themeOption1 = R.style.ThemeOption1
    val themeOption2 = R.style.ThemeOption2
    val themeOption3 = R.style.ThemeOption3
    val themeOption4 = R.style.ThemeOption4
    val themeOption5 = R.style.ThemeOption5
    val themeOption6 = R.style.ThemeOption6
    val themeOption7 = R.style.ThemeOption7
    val themeOption8 = R.style.ThemeOption8
    val themeOption9 = R.style.ThemeOption9
    val themeOption10 = R.style.ThemeOption10
    val themeOption11 = R.style.ThemeOption11
    val themeOption12 = R.style.ThemeOption12
    val themeOption13 = R.style.ThemeOption13
}

object Menus {
    val mainMenu = R.menu.main_menu
}

object MenuIds {
    val versionItem = R.id.versionItem
    val shareItem = R.id.shareItem
    val nightModeItem = R.id.nightModeItem
    val deleteItem = R.id.deleteItem
}

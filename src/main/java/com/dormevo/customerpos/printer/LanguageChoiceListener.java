/*
 * Applies a language picked from a chooser: the selected index points into both parallel arrays,
 * giving the code stored in the fragment's printerSetting and the display name shown in its
 * language field.
 */
package com.dormevo.customerpos.printer;

import com.dormevo.product.dialog.SelectionCallback;

final class LanguageChoiceListener implements SelectionCallback {
    final String[] languageCodes;
    final String[] languageNames;
    final PrinterLayoutFragment fragment;

    LanguageChoiceListener(PrinterLayoutFragment fragment, String[] languageCodes, String[] languageNames) {
        this.fragment = fragment;
        this.languageCodes = languageCodes;
        this.languageNames = languageNames;
    }

    @Override
    public final void onSelected(Object obj) {
        // obj must be an Integer index valid for both arrays; for example, 1 picks
        // languageCodes[1] and languageNames[1].
        int which = (Integer) obj;
        String lang = languageCodes[which];
        fragment.printerSetting.setLang(lang);
        fragment.languageEdit.setText(languageNames[which]);
    }
}

package com.dormevo.customerpos.printer;

import com.dormevo.product.dialog.SelectionCallback;

final class LanguageChoiceListener implements SelectionCallback {
    final String[] languageCodes;
    final String[] languageNames;
    final PrinterLayoutFragment fragment;

    LanguageChoiceListener(PrinterLayoutFragment fragment2, String[] languageCoder, String[] languageNamer) {
        fragment = fragment2;
        languageCodes = languageCoder;
        languageNames = languageNamer;
    }

    @Override
    public final void onSelected(Object obj) {
        int which = (Integer) obj;
        String lang = languageCodes[which];
        fragment.printerSetting.setLang(lang);
        fragment.languageEdit.setText(languageNames[which]);
    }
}

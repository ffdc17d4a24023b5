/*
 * Shows one printer settings fragment in the content view, chosen by the printerType extra, and
 * forwards printer names to it through applyPrinterConfig.
 */
package com.dormevo.customerpos;

import android.content.Intent;
import android.os.Bundle;

import com.dormevo.customerpos.printer.KitchenPrinterPrefsFragment;
import com.dormevo.customerpos.printer.PrinterSettingFragment;

import java.util.Map;

public class DeviceActivity extends POSActivity {

	private PrinterSettingFragment printerFragment;
    private KitchenPrinterPrefsFragment kitchenPrinterFragment;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
        Intent i = getIntent();
        // Defaults to 1; 1 creates the receipt printer fragment, 3 the kitchen one, and any other
        // value shows no fragment.
        int printerType = i.getIntExtra("printerType", 1);
        if(printerType==1){
        	printerFragment = new PrinterSettingFragment();
    		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, printerFragment).commit();
        }else if(printerType==3){
        	kitchenPrinterFragment = new KitchenPrinterPrefsFragment();
        	getSupportFragmentManager().beginTransaction().replace(android.R.id.content, kitchenPrinterFragment).commit();
        }
		
		
	}

	/**
	 * apply printer config.
	 * 
	 * @param printerNames printer names
	 * @param type 1: receipt printer; 
	 *             2: kitchen printer
	 */
	public final void applyPrinterConfig(Map<Integer, String> printerNames, int type) {
	    // Only the fragment built in onCreate is non-null, so type 1 reaches it only when
	    // printerType was 1, type 2 only when printerType was 3, and any other call does nothing.
	    if(printerFragment!=null && type == 1){
	        printerFragment.showPrinterNames(printerNames);
	    }else if(kitchenPrinterFragment!=null && type == 2){
	    	kitchenPrinterFragment.setKitchenNames(printerNames);
	    }
	    
	}
}

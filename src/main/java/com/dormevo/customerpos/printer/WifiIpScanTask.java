/*
 * Finds a printer adapter on the device's Wi-Fi subnet and writes its IP into the owner's IP
 * field. doInBackground derives the subnet prefix from the device's own Wi-Fi address and keeps
 * the first host that IpScanner reports on the adapter's port. onPostExecute fills the field, or
 * shows a not-found toast.
 */
package com.dormevo.customerpos.printer;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.Toast;

import com.dormevo.customerpos.R;
import com.dormevo.printer.PrinterAdapterClient;
import com.dormevo.product.task.BackupListener;
import com.dormevo.product.f.IpScanner;

import java.util.List;

final class WifiIpScanTask
  implements BackupListener
{
final AdapterPrinterFragment owner;

  String foundIp;

  private WifiIpScanTask(AdapterPrinterFragment adapterPrinterFragment)
  {
    this.owner = adapterPrinterFragment;
    // Starts empty, so a scan with no hits ends in the not-found branch.
    this.foundIp = "";
  }

  /**
   * The byte argument is ignored; it only selects this constructor.
   */
  WifiIpScanTask(AdapterPrinterFragment adapterPrinterFragment, byte unused)
  {
    this(adapterPrinterFragment);
  }

  public final void doInBackground() {
			WifiManager wifiManager = (WifiManager) this.owner.activity
					.getSystemService(Context.WIFI_SERVICE);

			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ipAddress = wifiInfo.getIpAddress();
			@SuppressWarnings("deprecation")
			String ip = Formatter.formatIpAddress(ipAddress);
			// scan the /24 subnet of this device on the adapter's port
			String prefix = ip.substring(0, ip.lastIndexOf("."));
			List<String> foundIps = IpScanner.scanSubnet(prefix, PrinterAdapterClient.PORT);
			if (!foundIps.isEmpty()) {
				this.foundIp = foundIps.get(0);
			}
	}

  public final void onPostExecute() {
		// An empty foundIp means no host answered, and the IP field is left unchanged.
		if (TextUtils.isEmpty(this.foundIp)) {
			Toast.makeText(
					this.owner.activity,
					this.owner
							.getString(R.string.notFoundPrinterAdapter),
					Toast.LENGTH_SHORT).show();
		} else {
			this.owner.ipEdit.setText(this.foundIp);
		}
	}
}

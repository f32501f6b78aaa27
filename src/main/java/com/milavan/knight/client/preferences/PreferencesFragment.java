/*
 * Builds a settings screen from the prefs XML resource, using an injected model, device connector,
 * event bus and scheduler provider. onCreate loads the preferences and injects dependencies.
 * onCreateView then points the preference manager at a private named file and wires the language,
 * update, Wi-Fi Direct reset, connectivity test and connection mode entries. Each onResume
 * subscribes to message events and asks the device for Wi-Fi info, and the reply is turned into
 * the wifi_info summary by wifiInfoUpdated. onPause clears the subscription, so events are handled
 * only while the fragment is resumed.
 */
package com.milavan.knight.client.preferences;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.knight.client.R;
import com.milavan.knight.client.app.KnightApplication;
import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.core.messaging.RequestMessages;
import com.milavan.knight.client.core.models.KnightModel;
import com.milavan.knight.client.events.MessageEvent;
import com.milavan.knight.client.models.BriefWifiInfo;
import com.milavan.knight.client.models.CameraMode;
import com.milavan.knight.client.models.DeviceModel;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.ui.connectivitytest.ConnectivityTestActivity;
import com.milavan.knight.client.ui.menu.MenuActivity;
import com.milavan.knight.client.ui.update.UpgradeActivity;
import com.milavan.knight.client.uicomponents.Dialogs;
import com.milavan.knight.client.utils.LocaleHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.TreeMap;

import javax.inject.Inject;

import timber.log.Timber;

public class PreferencesFragment extends PreferenceFragment {

	@Inject KnightModel knightModel;
	@Inject DeviceConnector deviceConnector;
	@Inject RxBus rxBus;
	@Inject BaseSchedulerProvider schedulerProvider;
	private PreferenceManager prefMgr;
	private Dialogs dialogs;

	/**
	 * Holds the message-event subscription for one resumed period. clear() in onPause disposes it
	 * but leaves the container usable for the next onResume.
	 */
	private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preferences are loaded before injection, and the injected fields are first needed in
		// onCreateView, which runs after onCreate.
		addPreferencesFromResource(R.xml.prefs);

		((KnightApplication) getActivity().getApplication()).getAppComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		dialogs = new Dialogs(getActivity());
		prefMgr = getPreferenceManager();
		prefMgr.setSharedPreferencesName("TonboImagingPrefs");
		prefMgr.setSharedPreferencesMode(Context.MODE_PRIVATE);

		initLanguagePrefs();
		initSystemSettings();
		initConnectivityTest();

		initConnectionMode();

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The subscription is added before the request is sent, so the WIFI_GET_INFO reply cannot
		// reach the bus before a listener exists.
		compositeDisposable.add(subscribeMessageEvents());

		deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.WIFI_GET_INFO));
	}

	@Override
	public void onPause() {
		compositeDisposable.clear();
		super.onPause();
	}

	/**
	 * Observes on the Android thread because both handled commands touch the UI. WIFI_GET_INFO
	 * parses the body into BriefWifiInfo and refreshes the summary, WIFI_DIRECT_FORGET_ALL shows a
	 * snackbar, and other commands are ignored. An error is logged through Timber and, per RxJava,
	 * ends this subscription until the next onResume.
	 */
	private Disposable subscribeMessageEvents() {
		return  rxBus.register(MessageEvent.class)
				.observeOn(schedulerProvider.androidThread())
				.subscribe(event -> {
					switch (event.getCommand()) {

						case WIFI_GET_INFO:
							wifiInfoUpdated(BriefWifiInfo.fromJson(event.getBody()));
							break;

						case WIFI_DIRECT_FORGET_ALL:
							Snackbar.make(getActivity().findViewById(android.R.id.content), "Wi-Fi Direct Connections Reset", Snackbar.LENGTH_LONG).show();
					}
				}, Timber::e);
	}

	/**
	 * Builds the language list with a leading device-language entry whose value is an empty
	 * string, followed by the LocaleHelper map. Names come from keySet and values from values(),
	 * and they stay paired because a TreeMap iterates both in the same sorted key order.
	 */
	private void initLanguagePrefs() {
		ListPreference languagePrefs = (ListPreference) findPreference("app_language");
		if (languagePrefs != null) {

			LocaleHelper localeHelper = new LocaleHelper();
			TreeMap<String, String> entriesValueList = localeHelper.getEntryListValues();

			// One extra slot for the device-language entry at index 0; for example, a 3-entry map
			// gives arrays of length 4.
			int listSize = entriesValueList.size() + 1;
			ArrayList<String> langValueList = new ArrayList<>();
			langValueList.add(0, "");
			langValueList.addAll(entriesValueList.values());
			languagePrefs.setEntryValues(langValueList.toArray(new String[listSize]));

			ArrayList<String> langNameList = new ArrayList<>();
			langNameList.add(0, getResources().getString(R.string.use_device_language));
			langNameList.addAll(entriesValueList.keySet());
			languagePrefs.setEntries(langNameList.toArray(new String[listSize]));

			// With no stored value, index 0, the device-language entry, is selected so the summary
			// below has an entry to show.
			if (languagePrefs.getValue() == null) {
				languagePrefs.setValueIndex(0);
			}
			languagePrefs.setSummary(languagePrefs.getEntry());

			languagePrefs.setOnPreferenceChangeListener((preference, newValue) -> {
				ListPreference listPreference = (ListPreference) preference;

				// Maps the chosen value back to its position so the summary shows the matching
				// display name.
				int index = listPreference.findIndexOfValue(newValue.toString());
				preference.setSummary(listPreference.getEntries()[index]);
				// Writes to the default shared preferences, not the named file set in
				// onCreateView, before the locale is updated.
				PreferenceManager.getDefaultSharedPreferences(this.getActivity()).edit().putString("app_language", newValue.toString()).apply();

				localeHelper.updateLocale(getActivity());

				// Restart the activity stack so the new locale is applied
				MenuActivity.startActivity(getActivity(), (DeviceModel) getActivity().getIntent().getSerializableExtra("deviceModel"));
				// Zero transition animations hide the restart, and finishAffinity closes this
				// activity and those below it with the same affinity in the task.
				getActivity().overridePendingTransition(0,0);
				getActivity().finishAffinity();

				return true;
			});
		}
	}

	/**
	 * The summary is read once when the view is created, so a later mode change shows only after
	 * the view is rebuilt.
	 */
	private void initConnectionMode() {
		Preference connectionMode = findPreference("connection_mode");
		connectionMode.setSummary(deviceConnector.getDevice().getSelectedMode().getTitle());
	}

	/**
	 * The update entry opens UpgradeActivity. The forget entry opens a dialog whose callback sends
	 * WIFI_DIRECT_FORGET_ALL, and the device's reply produces the snackbar in
	 * subscribeMessageEvents.
	 */
	private void initSystemSettings() {
		Preference checkForUpdate = findPreference("check_update");
		checkForUpdate.setOnPreferenceClickListener(preference -> {
			startActivity(new Intent(getActivity(), UpgradeActivity.class));
			return true;
		});
		Preference forgetWifiDirectConnections = findPreference("forget_wifi_direct_connections");
		forgetWifiDirectConnections.setOnPreferenceClickListener(preference -> {
			dialogs.showForgetGroupsDialog((dialog) -> deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.WIFI_DIRECT_FORGET_ALL)));
			return true;
		});
	}

	private void initConnectivityTest() {
		Preference runConnectivityTest = findPreference("connectivity_test");
		runConnectivityTest.setOnPreferenceClickListener(preference -> {
			startActivity(new Intent(getActivity(), ConnectivityTestActivity.class));
			return true;
		});
	}

	/**
	 * For a PoE device reachable in LOCAL mode, the reported state is overridden to CONNECTED with
	 * the local connection's IP, so the CONNECTED branch labels it as Ethernet.
	 */
	private void wifiInfoUpdated(final BriefWifiInfo wifiInfo) {
		if (knightModel.getDeviceInfo().isKnightPoe() && deviceConnector.getDevice().isReachable(CameraMode.LOCAL)) {
			// A PoE device reachable locally is shown as connected with its local IP
			wifiInfo.setState(NetworkInfo.DetailedState.CONNECTED);
			wifiInfo.setIp(deviceConnector.getDevice().getConnection(CameraMode.LOCAL).getIpAddress());
		}

		String display;
		switch (wifiInfo.getState()) {
			case DISCONNECTED:
				display = getString(R.string.wifi_not_connected);
				break;
			case SCANNING:
				display = getString(R.string.wifi_not_connected_scanning);
				break;
			case CONNECTED:
				if (knightModel.getDeviceInfo().isKnightPoe()) {
					display = "Ethernet : " + wifiInfo.getIp();
				} else {
					// Three lines: the wifi label with the SSID, the RSSI followed by a literal
					// percent sign, and the IP. For example, SSID Cam and RSSI 70 give "… : Cam",
					// "70%" and the IP.
					display = String.format("%s : %s\n%s%%\n%s", getString(R.string.wifi), wifiInfo.getSsid(), wifiInfo.getRssi(), wifiInfo.getIp());
				}
				break;
			default:
				// Any other state shows its lower-cased enum name and the SSID; for example,
				// CONNECTING with SSID Cam gives "connecting Cam".
				String state = wifiInfo.getState().name().toLowerCase();
				display = String.format("%s %s", state, wifiInfo.getSsid());
		}
		Preference info = findPreference("wifi_info");
		info.setSummary(display);
	}
}

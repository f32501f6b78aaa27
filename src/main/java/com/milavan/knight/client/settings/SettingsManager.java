/*
 * Keeps the device settings held by KnightModel in step with MessageEvents on the RxBus and
 * announces every applied value as a SettingEvent. The constructor first caches the palette list
 * from the items of the PALETTES command's list. It then subscribes, on the background scheduler,
 * to messages whose command belongs to a settings category, and passes each message's JSON "value"
 * to set. Every lookup walks all categories and commands, reading the categories from the model
 * each time.
 */
package com.milavan.knight.client.settings;

import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.core.capabilities.CapabilityCategory;
import com.milavan.knight.client.core.capabilities.CapabilityCommand;
import com.milavan.knight.client.core.capabilities.parameters.ListParameter;
import com.milavan.knight.client.core.models.KnightModel;
import com.milavan.knight.client.events.MessageEvent;
import com.milavan.knight.client.events.SettingEvent;
import com.milavan.knight.client.models.ThermalPalette;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;

import timber.log.Timber;

@Singleton
public class SettingsManager {

    /**
     * Holds the bus subscription created in the constructor.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final KnightModel knightModel;
    private final RxBus rxBus;
    private final BaseSchedulerProvider schedulerProvider;

    /**
     * Built once from the model's state at construction. Later changes to the palette items are
     * not reflected here.
     */
    private List<ThermalPalette> palettes;

    /**
     * Dependency injection constructor
     */
    @Inject
    SettingsManager(KnightModel knightModel,
                    RxBus rxBus,
                    BaseSchedulerProvider schedulerProvider) {

        this.rxBus = rxBus;
        this.knightModel = knightModel;
        this.schedulerProvider = schedulerProvider;

        // cache palettes list
        palettes = getPalettesFromList();
        // Palettes are read before the subscription starts, so the cache reflects the model as it
        // was at creation. Messages are handled from then on.
        compositeDisposable.add(createSettingsSubscription());
    }

    private Disposable createSettingsSubscription() {

        // Messages whose body has no integer "value" are dropped silently. A stream error is
        // logged and, as in RxJava, ends this subscription.
        return rxBus.register(MessageEvent.class)
                .subscribeOn(schedulerProvider.runOnBackground())
                .observeOn(schedulerProvider.runOnBackground())
                .filter(messageEvent -> isCommandDeviceSetting(messageEvent.getCommand()))
                .subscribe(messageEvent -> {
                    // Try setting value from JSON in the message
                    try {
                        set(messageEvent.getCommand(), messageEvent.getBody().getInt("value"));
                    } catch (JSONException ignore) {
                        // Do nothing
                    }
                }, Timber::e);
    }

    /**
     * Matches on Id.Command equality and returns true at the first hit in any category.
     */
    private boolean isCommandDeviceSetting(Id.Command command) {
        for (CapabilityCategory category : getSettingCategories()) {
            for (CapabilityCommand cc : category.getCommands()) {
                if(cc.getCommand() == command)
                    return true;
            }
        }
        return false;
    }

    /**
     * Get a list of categories that have settings
     */
    List<CapabilityCategory> getSettingCategories() {
        return knightModel.getDeviceSettings();
    }

    /**
     * Set the value of a device setting and post a {@link SettingEvent}
     */
    public void set(Id.Command command, int value) {
        // Does not stop at the first match. Every command with the same id gets the value in its
        // first parameter, and each match posts its own SettingEvent. With no match, nothing is
        // posted.
        for (CapabilityCategory category : getSettingCategories()) {
            for (CapabilityCommand cc : category.getCommands()) {
                if (cc.getCommandId() == command.getId()) {
                    cc.getParameters().get(0).setValue(value);
                    rxBus.post(SettingEvent.create(command, value));
                }
            }
        }
    }

    /**
     * Get a setting with ID COMMAND
     */
    private CapabilityCommand getSetting(Id.Command command) {
        // Returns the first command whose id matches, or null if none matches.
        for (CapabilityCategory category : getSettingCategories()) {
            for (CapabilityCommand capabilityCommand : category.getCommands()) {
                if (capabilityCommand.getCommandId() == command.getId()) {
                    return capabilityCommand;
                }
            }
        }
        return null;
    }

    public List<ThermalPalette> getPalettes() {
        // Returns the cached list itself, so all callers share the same instance.
        return palettes;
    }

    /**
     * Get a palettes list from the items of the palettes setting
     */
    private List<ThermalPalette> getPalettesFromList() {
        List<ThermalPalette> palettes = new ArrayList<>();
        CapabilityCommand ccPalette = getSetting(Id.Command.PALETTES);
        // If there is no palette command, an error is logged and an empty list is cached.
        if (ccPalette != null) {

            for(ListParameter.ListParameterItem item : ccPalette.getParameters().get(0).getList().getItems()) {
                // Each list item's value and label become one ThermalPalette, in item order.
                palettes.add(new ThermalPalette(item.getValue(), item.getLabel()));
            }

        } else {
            Timber.e("Palette capability command is null");
        }
        return palettes;
    }
}

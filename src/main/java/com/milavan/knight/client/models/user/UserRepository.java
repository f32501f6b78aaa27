package com.milavan.knight.client.models.user;

import android.support.annotation.Nullable;

import com.milavan.knight.client.connector.DeviceConnector;
import com.milavan.knight.client.core.Id;
import com.milavan.knight.client.core.messaging.RequestMessages;
import com.milavan.knight.client.core.messaging.Status;
import com.milavan.knight.client.events.MessageEvent;
import com.milavan.knight.client.models.Repository;
import com.milavan.knight.client.rx.RxBus;
import com.milavan.knight.client.rx.scheduler.BaseSchedulerProvider;
import com.milavan.knight.client.utils.JsonUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A class for getting and modifying user information on the device
 */
@Singleton
public class UserRepository implements Repository<User, Long> {

    @Inject
    BaseSchedulerProvider schedulerProvider;
    @Inject
    RxBus rxBus;
    @Inject
    DeviceConnector deviceConnector;

    // Cache of users, emitted ahead of the device response when not empty.
    // Should only be populated after a successful call to this.get()
    private List<User> cachedUserList = new ArrayList<>();

    @Inject
    UserRepository() {
    }

    /**
     * Requests the full user list from the device. When the cache is not empty it emits the cached
     * list first, then one list for each matching device reply.
     */
    public Observable<List<User>> get() {
        List<User> result = new ArrayList<>();
        if (!deviceConnector.isDeviceModelAvailable()) {
            // Without a device model no request is sent and a single empty list is emitted.
            return Observable.just(result);
        }

        // The request goes out in doOnSubscribe, so the bus listener exists before any reply can
        // arrive. Each new subscriber sends its own request.
        Observable<List<User>> response = rxBus.register(MessageEvent.class)
                .doOnSubscribe(disposable -> deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.USER_V2_GET_ALL)))
                .filter(event -> event.getCommand() == Id.Command.USER_V2_GET_ALL)
                .map(event -> {
                    // OK - list of users is returned
                    if (event.getResponse().getStatus() == Status.OK) {
                        List<User> users = new ArrayList<>();
                        // event body contains a list under the "data" key.
                        // The list contains user objects with the following keys:
                        // user_role_level
                        // email
                        // create_timestamp
                        JSONArray responseArray = event.getBody().getJSONArray("data");
                        for (int i = 0; i < responseArray.length(); i++) {
                            JSONObject item = responseArray.getJSONObject(i);
                            User user = User.fromJson(item);
                            users.add(user);
                        }

                        // update cached user list
                        cachedUserList = users;

                        return users;
                    } else {
                        // clear any cached users
                        cachedUserList.clear();

                        // Throwing inside map ends the stream with onError carrying this message.
                        throw new Exception("Please contact the admin to enable user management on this account.");
                    }
                });

        // Update with cached values if available
        if (!cachedUserList.isEmpty()) {
            // The cache is checked when get() is called, not at subscription. concat delivers the
            // cached list before any device reply.
            response = Observable.concat(Observable.just(cachedUserList), response);
        }

        return response;
    }

    /**
     * The new user's timestamp is the current local time.
     */
    public Observable<User> create(User.Role role, String email) {
        User user = new User(role, email);
        return create(user);
    }

    public Observable<User> create(User user) {
        // Same send-on-subscribe pattern as get(). Replies for other commands are filtered out.
        return rxBus.register(MessageEvent.class)
                .doOnSubscribe(disposable -> deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.USER_V2_ADD_USER, user.getEmail(), user.getRole().getLevel())))
                .filter(event -> event.getCommand() == Id.Command.USER_V2_ADD_USER)
                .map(event -> {
                    Status status = event.getResponse().getStatus();
                    boolean success = JsonUtils.getBool(event.getBody(), "success");

                    // Success needs both an OK status and a true "success" flag in the body.
                    if (status == Status.OK && success) {
                        // The returned user is parsed from the device's "data" object, not taken
                        // from the argument.
                        JSONObject data = event.getResponse().getBody().getJSONObject("data");
                        return User.fromJson(data);
                    } else if (status == Status.UNAUTHORIZED) {
                        throw new Exception("This account does not have permissions to add new users");
                    } else {
                        throw new Exception("Unable to create new user");
                    }
                });
    }

    public Observable<User> delete(User user) {
        return rxBus.register(MessageEvent.class)
                .doOnSubscribe(disposable -> deviceConnector.sendMessage(RequestMessages.createRequest(Id.Command.USER_V2_DELETE, user.getEmail())))
                .filter(event -> event.getCommand() == Id.Command.USER_V2_DELETE)
                .map(event -> {
                    Status status = event.getResponse().getStatus();
                    boolean success = event.getBody().getBoolean("success");

                    if (status == Status.OK && success) {
                        // Emits the user that was passed in. The cache is not changed here.
                        return user;
                    } else {
                        throw new Exception("Unable to delete user");
                    }
                });
    }

    /**
     * Iterates over cache to find a user with the given email
     * Will only work after get() completes successfully
     * Cache is cleared when the list of users cannot be fetched.
     *
     * @param email of the user
     * @return User associated with given email - null if not found
     */
    @Nullable
    public User getUser(String email) {
        for (User user : cachedUserList) {
            // The match is exact and case-sensitive. A null email throws NullPointerException.
            if (email.equals(user.getEmail())) {
                return user;
            }
        }
        return null;
    }
}

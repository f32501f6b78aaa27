/*
 * Checks that RequestMessages.createRequest puts the command's id under command and each further
 * argument, with its type kept, under parameter0, parameter1 and so on.
 */
package com.milavan.knight.client.core.messaging;

import com.milavan.knight.client.core.Id;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class RequestMessagesTest {

    @Test
    public void requestCarriesCommandIdAndPositionalParameters() throws Exception {
        JSONObject request = RequestMessages.createRequest(Id.Command.START_RTP_STREAM, "127.0.0.1", 8554);

        assertEquals(Id.Command.START_RTP_STREAM.getId(), request.getInt("command"));
        assertEquals("127.0.0.1", request.getString("parameter0"));
        assertEquals(8554, request.getInt("parameter1"));
        // Two arguments give exactly two parameter keys.
        assertFalse(request.has("parameter2"));
    }
}

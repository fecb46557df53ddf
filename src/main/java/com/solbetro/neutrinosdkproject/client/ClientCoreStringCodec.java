/*
 * Converts a ClientCore to a text form and back: toStringView Base64-encodes the text of a newly
 * created JSON object, and fillFromStringView Base64-decodes, parses with JSONHelper, then calls
 * fromJson.
 */
package com.solbetro.neutrinosdkproject.client;

import com.solbetro.neutrinosdkcore.sdk.client.staff.ClientCore;
import com.solbetro.neutrinosdkcore.sdk.parse.json.JSONHelper;
import com.solbetro.pockytrick.PockyKit;

import java.nio.charset.Charset;

import org.json.JSONObject;

class ClientCoreStringCodec implements ClientCore
{

    @Override
    public String toStringView() {
        // The JSON text becomes bytes in the platform default charset before Base64 encoding.
        return PockyKit.toBase64String(createEmptyJson().toString().getBytes(Charset.defaultCharset()));
    }

    @Override
    public void fillFromStringView(String stringView) {
        fromJson(JSONHelper.parse(PockyKit.fromBase64String(stringView)));
    }

    private JSONObject createEmptyJson ()
    {
        return new JSONObject();
    }

    private static ClientCoreStringCodec fromJson (JSONObject json)
    {
        return new ClientCoreStringCodec();
    }
}

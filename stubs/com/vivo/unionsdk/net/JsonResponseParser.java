// Stand-in for vivo's union SDK: JSON response parser.
package com.vivo.unionsdk.net;

import org.json.JSONObject;

public abstract class JsonResponseParser {
    protected abstract ResponseData parseData(JSONObject reader);
}

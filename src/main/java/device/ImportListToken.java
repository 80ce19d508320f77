package device;

import com.google.gson.reflect.TypeToken;

public final class ImportListToken extends TypeToken {
}

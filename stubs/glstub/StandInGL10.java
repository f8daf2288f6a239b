// Stand-in for the device's OpenGL ES 1.0 renderer, which this machine does not have: a GL10
// that draws nothing. It keeps the name of every call made on it, hands out texture names from
// glGenTextures, and answers 0 or null to everything else.
package glstub;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public final class StandInGL10 {
    private StandInGL10() {
    }

    /**
     * A new GL10 that adds the name of each call it gets to calls.
     */
    public static GL10 create(List<String> calls) {
        List<String> log = Collections.synchronizedList(calls);
        int[] nextTexture = {1};
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> {
                    log.add(method.getName());
                    if (method.getName().equals("glGenTextures")) {
                        int[] textures = (int[]) args[1];
                        for (int i = 0; i < (int) args[0]; i++) {
                            textures[(int) args[2] + i] = nextTexture[0]++;
                        }
                    }
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) {
                        return false;
                    }
                    return type.isPrimitive() && type != void.class ? 0 : null;
                });
    }

    public static GL10 create() {
        return create(new ArrayList<>());
    }
}

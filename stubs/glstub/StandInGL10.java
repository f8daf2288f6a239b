// Stand-in for the device's OpenGL ES 1.0 renderer, which this machine does not have: a GL10
// that draws nothing. It keeps every call made on it, as "glName(arguments)" with numbers written
// out and other arguments by their type, hands out texture names from glGenTextures, and answers
// 0 or null to everything else.
package glstub;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.StringJoiner;

import javax.microedition.khronos.opengles.GL10;

public final class StandInGL10 {
    private StandInGL10() {
    }

    /**
     * A new GL10 that adds each call it gets to calls.
     */
    public static GL10 create(List<String> calls) {
        List<String> log = Collections.synchronizedList(calls);
        int[] nextTexture = {1};
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> {
                    StringJoiner call = new StringJoiner(", ", method.getName() + "(", ")");
                    for (Object arg : args == null ? new Object[0] : args) {
                        call.add(arg instanceof Number || arg instanceof Boolean ? String.valueOf(arg)
                                : arg == null ? "null" : arg.getClass().getSimpleName());
                    }
                    log.add(call.toString());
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
                    // glGetString and other object results give null here, where a device GL
                    // returns strings.
                    return type.isPrimitive() && type != void.class ? 0 : null;
                });
    }
}

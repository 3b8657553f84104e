// Stand-in for the cocos2d-x engine's Lua bridge. There is no Lua here: a string sent to a Lua
// function handle is printed and kept, so that the example and the tests can read it.
package org.cocos2dx.lib;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Cocos2dxLuaJavaBridge {
    /** The last string each handle received. */
    public static final Map<Integer, String> received = new HashMap<>();
    public static final Set<Integer> released = new HashSet<>();

    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        System.out.println("lua function " + luaFunctionId + ": " + value);
        received.put(luaFunctionId, value);
    }

    public static void releaseLuaFunction(int luaFunctionId) {
        released.add(luaFunctionId);
    }
}

/*
 * Builds, once, from a class's public static methods, a JavaScript snippet that defines a window
 * object whose functions send each call as JSON through prompt(), and dispatches such a message
 * back to the matching Java method. A prompt handler must pass the prompt text to invoke and
 * return its answer as the prompt result, because the script parses that result as JSON.
 */
package cn.com.galvevio.base.act.browser;

import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * JS to Java bridge over prompt(). Every public static method of the scope class whose first
 * parameter is a WebView becomes a function of window.&lt;name&gt;; a call sends
 * {"method":name,"args":[...]} through prompt(), and invoke answers {"code":200|500,"result":...}.
 */
public class JsBridge {

	/**
	 * Keyed by method name, "_" and the number of parameters after the WebView, so foo(WebView,
	 * int, String) is "foo_2". Overloads with different counts coexist; for the same name and
	 * count, whichever getDeclaredMethods lists last wins.
	 */
	private final HashMap<String, Method> methods = new HashMap<String, Method>();
	private final String injectionScript;

	public JsBridge(String injectedObjectName, Class<?> scope) {
		// Starts with a guard that returns if the window already holds the object, so injecting
		// twice keeps the first object.
		StringBuilder js = new StringBuilder("javascript:(function(w){if(w.").append(injectedObjectName)
				.append(")return;var o={};");
		for (Method m : scope.getDeclaredMethods()) {
			Class<?>[] types = m.getParameterTypes();
			int mod = m.getModifiers();
			if (Modifier.isPublic(mod) && Modifier.isStatic(mod) && types.length > 0 && types[0] == WebView.class) {
				methods.put(m.getName() + "_" + (types.length - 1), m);
				// The script returns only the result field, so a failed call hands the page the
				// error text rather than raising an error.
				js.append("o.").append(m.getName()).append("=function(){var r=JSON.parse(prompt(JSON.stringify({method:'")
						.append(m.getName()).append("',args:[].slice.call(arguments)})));return r.result;};");
			}
		}
		injectionScript = js.append("w.").append(injectedObjectName).append("=o;})(window)").toString();
	}

	public final String getInjectionScript() {
		return injectionScript;
	}

	public final String invoke(WebView webView, String promptMessage) {
		try {
			JSONObject call = new JSONObject(promptMessage);
			JSONArray args = call.optJSONArray("args");
			int count = args == null ? 0 : args.length();
			// Example: a page call foo(1, "a") sends {"method":"foo","args":[1,"a"]}, which looks
			// up "foo_2"; the number of arguments actually passed picks the method.
			Method method = methods.get(call.getString("method") + "_" + count);
			if (method == null) {
				return result(500, "method not found: " + call.getString("method"));
			}
			Class<?>[] types = method.getParameterTypes();
			Object[] values = new Object[count + 1];
			values[0] = webView;
			for (int i = 0; i < count; i++) {
				// Slot 0 is always the WebView; JSON argument i goes to parameter i + 1.
				values[i + 1] = convert(args.get(i), types[i + 1]);
			}
			// A void method gives null, which result writes as JSON null; an exception thrown
			// inside the method arrives wrapped and is answered with code 500.
			return result(200, method.invoke(null, values));
		} catch (Exception e) {
			return result(500, String.valueOf(e));
		}
	}

	private static Object convert(Object value, Class<?> type) {
		if (type == String.class) {
			// JSON null becomes Java null; any other value becomes its text, so the number 5
			// becomes "5".
			return value == JSONObject.NULL ? null : String.valueOf(value);
		} else if (type == int.class || type == Integer.class) {
			// A value that is not a number, such as a string, throws ClassCastException, which
			// invoke answers with code 500; fractions are truncated, so 2.9 gives 2.
			return ((Number) value).intValue();
		} else if (type == long.class || type == Long.class) {
			return ((Number) value).longValue();
		} else if (type == double.class || type == Double.class) {
			return ((Number) value).doubleValue();
		}
		// Other parameter types receive the raw JSON value, such as a JSONObject, a JSONArray or a
		// Boolean.
		return value;
	}

	private static String result(int code, Object value) {
		try {
			return new JSONObject().put("code", code).put("result", value == null ? JSONObject.NULL : value).toString();
		} catch (Exception e) {
			// Reached when put rejects the value, for example a NaN or an infinite double.
			return "{\"code\":500}";
		}
	}
}

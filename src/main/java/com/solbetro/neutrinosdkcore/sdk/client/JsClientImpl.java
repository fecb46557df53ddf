/*
 * Runs a downloaded JavaScript engine in Rhino for a subclass, which exposes its operations
 * through execute. Before a call, the engine is restored from persistent storage or loaded from
 * the server. Its code is then evaluated together with the injected Java wrappers in one shared
 * scope. Functions are looked up by name, cached and called, and their JSON result is parsed into
 * a JsMethodResult that is passed to the interceptors. A shared invalidation flag, the engine
 * field and the stored "js_engine" string tie reload, save and destroy together. A missing
 * function triggers one reload and one retry.
 */
package com.solbetro.neutrinosdkcore.sdk.client;

import com.torbelia.rmlogger.FileLogger;
import com.solbetro.neutrinosdkcore.sdk.client.engine.JsEngine;
import com.solbetro.neutrinosdkcore.sdk.client.engine.JsEngineManager;
import com.solbetro.neutrinosdkcore.sdk.client.engine.JsEngineManagerImpl;
import com.solbetro.neutrinosdkcore.sdk.client.exception.InvalidScriptSyntaxException;
import com.solbetro.neutrinosdkcore.sdk.client.exception.JsFunctionNotFoundException;
import com.solbetro.neutrinosdkcore.sdk.client.staff.ApiPath;
import com.solbetro.neutrinosdkcore.sdk.client.staff.ClientCore;
import com.solbetro.neutrinosdkcore.sdk.client.staff.ClientInternalErrorAlert;
import com.solbetro.neutrinosdkcore.sdk.client.staff.JsEngineInvalidationFlag;
import com.solbetro.neutrinosdkcore.sdk.client.staff.LogWrapper;
import com.solbetro.neutrinosdkcore.sdk.client.staff.PockytrickWrapper;
import com.solbetro.neutrinosdkcore.sdk.client.staff.SiteClientId;
import com.solbetro.neutrinosdkcore.sdk.client.staff.httpWrapper.JsClientHttpRequestExecutor;
import com.solbetro.neutrinosdkcore.sdk.client.staff.inject.ClientPersistentManagerJSWrapper;
import com.solbetro.neutrinosdkcore.sdk.http.ClientCookieManager;
import com.solbetro.neutrinosdkcore.sdk.http.HttpRequestExecutor;
import com.solbetro.neutrinosdkcore.sdk.http.response.HttpResponse;
import com.solbetro.neutrinosdkcore.sdk.parse.json.JSONHelper;
import com.solbetro.neutrinosdkcore.sdk.parse.region.TextByRegionParser;
import com.solbetro.neutrinosdkcore.sdk.starter.EngineType;
import com.solbetro.neutrinosdkcore.sdk.starter.JsEngineLoaderImpl;
import com.solbetro.neutrinosdkcore.sdk.starter.JsLoadException;
import com.solbetro.neutrinosdkcore.sdk.starter.TryReloadJsEngineResult;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.WrappedException;
import org.mozilla.javascript.json.JsonParser;

public abstract class JsClientImpl implements JsClient {

	/**
	 * This is negative, so JsMethodResult.isError is true for the result that executeInternal
	 * returns when no engine can be obtained.
	 */
	public static final int JS_ENGINE_CREATION_ERROR = -10000;

	private final EngineType engineType;
	private final HttpRequestExecutor httpRequestExecutor;
	private final JsEngineManager engineManager;
	private final ClientAppData appData;
	private final String injectionCode;
	private final ApiPath apiPath;

	protected final SiteClientId siteClientId;

	/**
	 * Null until an engine is restored or loaded, and null again after destroy; getEngineVersion
	 * then reports -1 and executeInternal runs the restore-or-load path.
	 */
	private JsEngine engine;
	private final ClientPersistentManager persistentManager;
	private final ClientPersistentManagerJSWrapper persistentManagerWrapper;


	/**
	 * The same flag object is passed to the request executor. initScope clears it after a
	 * successful evaluation, destroy sets it, and executeInternal reloads the engine when it is
	 * set after a call.
	 */
	private final JsEngineInvalidationFlag engineInvalidationFlag = new JsEngineInvalidationFlag();

	private Context context;
	/**
	 * Built by initScope. Every function in functionCache belongs to this scope, so the cache is
	 * replaced whenever the scope is rebuilt.
	 */
	private Scriptable scope;
	private Map<String, Function> functionCache;

	/**
	 * Run in insertion order on every result from execute, including the engine creation error.
	 */
	private List<JsMethodResultInterceptor> interceptors;

	protected JsClientImpl(ClientCookieManager cookieManager,
						   ClientPersistentManager persistentManager,
						   ApiPath apiPath,
						   ClientAppData appData,
						   EngineType engineType,
						   Class<?>... wrapperClasses) {
		this.engineType = engineType;
		this.apiPath = apiPath;
		// The build -1 stays until initScope sets the build of the engine actually loaded.
		this.httpRequestExecutor = new JsClientHttpRequestExecutor(cookieManager, engineInvalidationFlag, apiPath, appData.getAppVersion(), -1, engineType);
		this.engineManager = new JsEngineManagerImpl();
		// Built once from the wrapper classes and put in front of every engine's code in
		// initScope.
		this.injectionCode = engineManager.buildInjectionCode(wrapperClasses);
		this.persistentManager = persistentManager;
		this.appData = appData;
		this.siteClientId = new SiteClientId();
		this.persistentManagerWrapper = new ClientPersistentManagerJSWrapper(persistentManager);
		this.interceptors = new ArrayList<>();
	}

	protected ApiPath getApiPath() {
		return apiPath;
	}

	@Override
	public boolean addInterceptor(JsMethodResultInterceptor interceptor) {
		return interceptors.add(interceptor);
	}

	@Override
	public void removeAllInterceptors() {
		interceptors.clear();
	}

	@Override
	public boolean removeInterceptor(JsMethodResultInterceptor interceptor) {
		return interceptors.remove(interceptor);
	}

	@Override
	public JsMethodResultInterceptor removeInterceptorAt(int index) {
		return interceptors.remove(index);
	}

	@Override
	public synchronized void destroy() {
		FileLogger.info("JsClientImpl", "Destroy method was called! Destroying engine...");
		// Clears the stored state, drops the engine and the cached functions, and raises the flag,
		// so the next execute runs the restore-or-load path again.
		persistentManager.put("js_engine", null);
		engine = null;
		functionCache = new ConcurrentHashMap<String, Function>();
		engineInvalidationFlag.setShouldUpdate(true);
	}

	@Override
	public int getEngineVersion() {
		if (engine != null) {
			return engine.getVersionBuild();
		}
		return -1;
	}

	@Override
	public boolean isNotAuthenticatedOnSite(JsMethodResult result) {
		return result.getResultCode() == -201;
	}

	/**
	 * Rebuilds the scope for the current engine. It passes the build to the request executor,
	 * empties the function cache and checks the engine hash. It then evaluates the injection code
	 * followed by the engine code. The flag is cleared only when evaluation finishes without an
	 * exception.
	 */
	private synchronized void initScope() {
		((JsClientHttpRequestExecutor) httpRequestExecutor).setEngineBuild(engine.getVersionBuild());

		functionCache = new ConcurrentHashMap<String, Function>();

		engineManager.checkHash(engine);

		// Rhino binds a Context to the current thread; the exit in finally keeps enter and exit
		// paired even when evaluation throws.
		context = Context.enter();
		try {
		// Level -1 makes Rhino interpret the script instead of compiling it to bytecode.
		context.setOptimizationLevel(-1);
		scope = context.initStandardObjects();
		Object executorWrapper = Context.javaToJS(httpRequestExecutor, scope);
		Object pockytrickWrapper = Context.javaToJS(new PockytrickWrapper(), scope);
		Object siteClientIdWrapper = Context.javaToJS(siteClientId, scope);
		Object loggerWrapper = Context.javaToJS(new LogWrapper(), scope);
		Object persistentManagerWrapperJS = Context.javaToJS(persistentManagerWrapper, scope);

		// The script cannot reassign const properties; siteClientId below is a plain property.
		ScriptableObject.putConstProperty(scope, "httpRequestExecutor", executorWrapper);
		ScriptableObject.putConstProperty(scope, "log", loggerWrapper);
		ScriptableObject.putConstProperty(scope, "API_PATH", apiPath.getURL());
		ScriptableObject.putConstProperty(scope, "pockytrick", pockytrickWrapper);
		ScriptableObject.putConstProperty(scope, "clientPersistentManagerWrapper", persistentManagerWrapperJS);

		ScriptableObject.putConstProperty(scope, "appVersion", appData.getAppVersion());
		ScriptableObject.putProperty(scope, "siteClientId", siteClientIdWrapper);

		// Evaluating both in one scope lets the engine code use whatever the injection code
		// defines. The functions the engine code declares become scope properties that
		// findFunction looks up.
		String code = injectionCode + "\n" + engine.getCode();
		context.evaluateString(scope, code, null, 1, null);
		} finally {
			Context.exit();
		}

		engineInvalidationFlag.setShouldUpdate(false);
	}

	private synchronized void setEngine(JsEngine engine) {
		FileLogger.info("JsClientImpl", String.format("[ENGINE]: Setting new %s engine. Build is: %d", engineType, engine.getVersionBuild()));
		// The field is assigned first because initScope reads it.
		this.engine = engine;
		initScope();
	}

	protected abstract ClientCore getClientCore();

	/**
	 * Writes "siteClientId;engine;clientCore" under "js_engine", the layout that
	 * forceRestoreClientState and restoreEngineFromStorage split on ';'. Nothing is stored while
	 * no engine is set.
	 */
	@Override
	public final synchronized void forceSaveClientState() {
		if (engine != null) {
			ClientCore clientCore = getClientCore();
			String engineAsEncodedString = engineManager.encode(engine);

			String clientCorePart = clientCore.toStringView();
			String clientStatePart = siteClientId.toStringView();
			String enginePart = engineAsEncodedString;

			String viewPart = clientStatePart + ';' + enginePart + ';' + clientCorePart;
			persistentManager.put("js_engine", viewPart);
		}
	}

	private String callFunction(String functionName, Object... args) throws JsFunctionNotFoundException {
		Function function;
		Scriptable scope;
		// Only the lookup and the scope snapshot hold the lock. The script call itself runs
		// outside it, so calls from several threads may run at the same time.
		synchronized (this) {
			function = getFunction(functionName);
			scope = this.scope;
		}
		Context context = Context.enter();
		try {
			// The script function is expected to return a plain object; any other return type
			// fails this cast.
			return stringify((NativeObject) function.call(context, scope, scope, args));
		} finally {
			Context.exit();
		}
	}

	private Function getFunction(String functionName) throws JsFunctionNotFoundException {
		// A name that is not cached is looked up in the scope and stored. A lookup that throws
		// stores nothing, so the next call looks it up again.
		if (!functionCache.containsKey(functionName)) {
			functionCache.put(functionName, findFunction(functionName));
		}
		return functionCache.get(functionName);
	}

	private Function findFunction(String functionName) throws JsFunctionNotFoundException {
		// Rhino returns Scriptable.NOT_FOUND for an absent property, and that value fails the
		// Function cast below. An absent name therefore ends in JsFunctionNotFoundException, which
		// leads to the reload in callWithRecovery.
		Object nullableFunction = scope.get(functionName, scope);
		if (nullableFunction == null) {
			throw new IllegalStateException(String.format("Can't find function '%s' in js code", functionName));
		}
		try {
			return (Function) nullableFunction;
		} catch (Exception e) {
			throw new JsFunctionNotFoundException(String.format("Can't find function '%s'", functionName));
		}
	}

	private String stringify(NativeObject result) {
		// NativeJSON.stringify needs the current thread's Context, so this runs only between
		// callFunction's enter and exit.
		return String.valueOf(NativeJSON.stringify(Context.getCurrentContext(), scope, result, null, null));
	}

	/**
	 * Turns script failures into Java exceptions. A Java exception wrapped by Rhino, or one
	 * rebuilt from a JavaScript error, is rethrown as an IOException when its class is under
	 * java.net or javax.net, and as IllegalStateException otherwise. A JSON parse failure becomes
	 * InvalidScriptSyntaxException.
	 */
	private JSONObject callFunctionAsJson(String functionName, Object... args) throws JsFunctionNotFoundException {
		try {
			return callAndParseJson(functionName, args);
		} catch (WrappedException e) {
			checkNetworkException(e.getWrappedException());
			throw new IllegalStateException("Can't handle wrapped exception: ", e.getWrappedException());
		} catch (JavaScriptException e) {
			Throwable throwable = toJavaThrowable(e);
			checkNetworkException(throwable);
			throw new IllegalStateException("Can't handle java script exception: ", throwable);
		} catch (JsonParser.ParseException e) {
			throw new InvalidScriptSyntaxException(e);
		}
	}

	private JSONObject callAndParseJson(String functionName, Object[] args) throws JsFunctionNotFoundException, JsonParser.ParseException {
		String resultAsString = callFunction(functionName, args);
		// The string is checked before parsing, so malformed output is reported with its full
		// text.
		if (!JSONHelper.isValidJSON(resultAsString)) {
			throw new IllegalStateException("JSON from js code is invalid: " + resultAsString);
		} else {
			return JSONHelper.parse(resultAsString);
		}
	}

	/**
	 * Asks the server whether the current build needs replacing; only then are the engine and the
	 * whole state replaced and saved. An engine must already be set, because its build is read
	 * here.
	 */
	private synchronized boolean tryReloadEngine() throws JsLoadException {
		JsEngineLoaderImpl loader = new JsEngineLoaderImpl(apiPath.getURL());
		TryReloadJsEngineResult result = loader.tryReloadIfRequited(engineType, appData.getAppVersion(), engine.getVersionBuild());
		if (result.isShouldRebuild()) {
			setEngine(result.getEngine());
			forceSaveClientState();
			return true;
		}
		return false;
	}

	protected JsMethodResult execute(String functionName, Object... args) {
		// Interceptors see every result, whether it failed or not.
		return interceptResult(executeInternal(functionName, args));
	}

	private JsMethodResult interceptResult(JsMethodResult result) {
		// Null entries in the list are skipped.
		if (interceptors != null) for (JsMethodResultInterceptor interceptor : interceptors) {
			if (interceptor == null) {
				continue;
			}
			interceptor.intercept(result);
		}
		return result;
	}

	/**
	 * Engine setup runs under the lock: storage first, then the server. A server failure returns a
	 * JS_ENGINE_CREATION_ERROR result without calling the script. The call, the reload check and
	 * the error notification run outside the lock.
	 */
	private JsMethodResult executeInternal(String functionName, Object... args) {
		JsMethodResult failedResult;

		synchronized (this) {
			if (!isEngineCreated()) {
				FileLogger.info("JsClientImpl", "[ENGINE]: Engine is not created yet! Trying to fetch...");
				boolean engineRestored = false;
				try {
					engineRestored = restoreEngineFromStorage();
				} catch (Exception exception) {
					String errorMessage = "[ENGINE]: Exception while restoring engine from storage: " + exception.getMessage();
					FileLogger.error("JsClientImpl", errorMessage);
				}
				if (!engineRestored) {
					FileLogger.info("JsClientImpl", "[ENGINE]: Engine is not found in storage. Trying to load from server...");
					try {
						reloadEngineFromServer();
						FileLogger.info("JsClientImpl", "[ENGINE]: Engine reloaded from server successfully. Saving to persistent storage...");
						forceSaveClientState();
						FileLogger.info("JsClientImpl", "[ENGINE]: Engine has been saved to persistent storage");
					} catch (JsLoadException exception) {
						failedResult = new JsMethodResult(JS_ENGINE_CREATION_ERROR);
						failedResult.setDebugMessage("Can't create engine: " + exception.getMessage());
						return failedResult;
					}
				}
			} else {
				FileLogger.info("JsClientImpl", "[ENGINE]: Engine is created, ok. Continue working");
			}
		}

		// May throw IllegalStateException, or an undeclared IOException for network errors, when
		// the script call fails.
		JSONObject result = callWithRecovery(functionName, args);

		JsMethodResult parsedResult = parseMethodResult(result);

		try {
			// If the flag is set after the call, the engine is reloaded once the result is parsed.
			// A reload failure is only logged, and the parsed result is still returned.
			if (isEngineUpdateRequired()) {
				reloadEngineFromServer();
				forceSaveClientState();
			}
		} catch (JsLoadException exception) {
			FileLogger.errorWithThrowable("JsClientImpl", "[ENGINE]: Error while reloading js engine", exception);
		}

		notifyClientErrors(parsedResult);
		return parsedResult;
	}

	/**
	 * A missing function gets one engine reload and one retry. If the server reports no rebuild,
	 * or the retry still finds no function, the failure becomes IllegalStateException.
	 */
	private JSONObject callWithRecovery(String functionName, Object[] args) {
		JSONObject result;
		try {
			result = callFunctionAsJson(functionName, args);
		} catch (JsFunctionNotFoundException exception) {
			try {
				boolean reloaded = tryReloadEngine();
				if (reloaded) {
					try {
						FileLogger.info("JsClientImpl", "Trying to execute function [" + functionName + "] again in hope to heal...");
						result = callFunctionAsJson(functionName, args);
					} catch (JsFunctionNotFoundException e1) {
						throw new IllegalStateException("Engine reload have not resolved the problem. Sad...", e1);
					}
				} else {
					throw new IllegalStateException("Despite function was not found, engine is already up to date");
				}
			} catch (JsLoadException e1) {
				throw new IllegalStateException(e1);
			}
		}
		return result;
	}

	private boolean isEngineCreated() {
		return engine != null;
	}

	/**
	 * Sets the engine ahead of the first call: restored from the persistent storage, else loaded
	 * from the server and stored there, so the clients made after this one restore it.
	 */
	public final synchronized void prepareEngine() throws JsLoadException {
		if (!isEngineCreated() && !restoreEngineFromStorage()) {
			reloadEngineFromServer();
			forceSaveClientState();
		}
	}

	/**
	 * Unlike restoreEngineFromStorage, this also fills siteClientId from the first part and passes
	 * the third part to the subclass's restore.
	 */
	@Override
	public final synchronized boolean forceRestoreClientState() {
		// Stored as: siteClientId;engine;clientCore

		String jsEngine;
		jsEngine = persistentManager.get("js_engine", null);
		if (jsEngine != null) {
			// Expects the three parts written by forceSaveClientState; with fewer parts, the
			// indexing below throws.
			String[] parts = jsEngine.split(";");

			String siteClientIdPart = parts[0];
			siteClientId.fillFromStringView(siteClientIdPart);

			String enginePart = parts[1];
			loadEngineFromState(enginePart);

			String viewCorePart = parts[2];
			restore(viewCorePart);
			return true;
		}
		return false;
	}

	@Override
	public void clearCookies() {
		httpRequestExecutor.clearCookies();
	}

	/**
	 * Reads only the engine part of the stored string; siteClientId and the client core are left
	 * as they are.
	 */
	private synchronized boolean restoreEngineFromStorage() {
		String jsEngine = persistentManager.get("js_engine", null);
		if (jsEngine != null) {
			String[] parts = jsEngine.split(";");
			String enginePart = parts[1];
			loadEngineFromState(enginePart);
			return true;
		}
		return false;
	}

	private synchronized void loadEngineFromState(String enginePart) {
		JsEngine engine = engineManager.decode(enginePart);
		setEngine(engine);
	}

	abstract protected void restore(String viewCorePart);

	/**
	 * Loads an engine for this engine type and app version and rebuilds the scope; saving is left
	 * to the caller.
	 */
	private synchronized void reloadEngineFromServer() throws JsLoadException {
		JsEngineLoaderImpl loader = new JsEngineLoaderImpl(apiPath.getURL());
		JsEngine engine = loader.load(engineType, appData.getAppVersion());
		setEngine(engine);
	}

	private boolean isEngineUpdateRequired() {
		return engineInvalidationFlag.isShouldUpdate();
	}

	private void notifyClientErrors(JsMethodResult jsMethodResult) {
		if (jsMethodResult.hasClientInternalErrorAlert()) {
			int code = jsMethodResult.getClientInternalErrorAlert().getCode();
			try {
				// The alert code is used as the ordinal of JsError, so code 0 selects the first
				// constant. A code outside the enum's range throws here, and the catch ignores it.
				ClientErrorHandler.JsError jsError = ClientErrorHandler.JsError.values()[code];
				if (jsError != null) {
					ClientErrorObserver.getInstance().notifyOnError(jsError);
				}
			} catch (Exception exception) {
				//do nothing
			}
		}
	}

	/**
	 * Reads resultCode and copies each optional key that is present. The httpResponse and
	 * exception parts are read only for negative codes.
	 */
	private JsMethodResult parseMethodResult(JSONObject jsonObject) {
		int resultCode = JSONHelper.takeInt("resultCode", jsonObject);
		JsMethodResult result = new JsMethodResult(resultCode);
		if (JSONHelper.contains("data", jsonObject)) {
			result.setData(JSONHelper.takeJSON("data", jsonObject));
		}
		if (resultCode < 0) {
			HttpResponse httpResponse = parseHttpResponse(jsonObject);
			if (JSONHelper.contains("exception", jsonObject)) {
				result.setJsException(JSONHelper.takeJSON("exception", jsonObject));
			}
			// Set even when the JSON has no httpResponse, in which case the value is null.
			result.setHttpResponse(httpResponse);
		}
		if (JSONHelper.contains("debugMessage", jsonObject)) {
			result.setDebugMessage(JSONHelper.takeString("debugMessage", jsonObject));
		}
		if (JSONHelper.contains("userMessage", jsonObject)) {
			result.setUserMessage(JSONHelper.takeString("userMessage", jsonObject));
		}
		if (JSONHelper.contains("userMessageType", jsonObject)) {
			result.setUserMessageType(JSONHelper.takeString("userMessageType", jsonObject));
		}
		if (jsonObject.has("clientInternalErrorAlert")) {
			JSONObject alertJson = JSONHelper.takeJSON("clientInternalErrorAlert", jsonObject);
			result.setClientInternalErrorAlert(ClientInternalErrorAlert.parseFromJSON(alertJson));
		}
		if (JSONHelper.contains("calledFunctionName", jsonObject)) {
			result.setCalledFunctionName(JSONHelper.takeString("calledFunctionName", jsonObject));
		}
		return result;
	}

	private HttpResponse parseHttpResponse(JSONObject jsonObject) {
		if (JSONHelper.contains("httpResponse", jsonObject)) {
			JSONObject httpResponseJson = JSONHelper.takeJSON("httpResponse", jsonObject);
			int httpCode = JSONHelper.takeInt("code", httpResponseJson);
			String text = JSONHelper.takeString("text", httpResponseJson);
			// The "location" value is passed as the third HttpResponse argument. No headers are
			// carried over, so the header map is empty.
			String method = JSONHelper.takeString("location", httpResponseJson);
			return new HttpResponse(httpCode, text, method, new HashMap<>());
		} else return null;
	}

	/**
	 * Rebuilds a Java exception from a JavaScript error's details. The class name is taken from
	 * the text up to ':' and the message from the text after ': ', and the class is created
	 * through its public String constructor. Any failure becomes IllegalStateException with the
	 * JavaScript exception as its cause.
	 */
	private Throwable toJavaThrowable(JavaScriptException e) {
		String details = e.details();

		String fullClassName = TextByRegionParser.parseOrNull(0, ":", details);
		String message = TextByRegionParser.parseOrNull(": ", details);
		if (fullClassName == null) {
			throw new IllegalStateException("Can't extract java exception from JavaScript exception: ", e);
		}

		try {
			Class<?> someClass = Class.forName(fullClassName);
			return (Throwable) someClass.cast(someClass.getConstructor(String.class).newInstance(message));
		} catch (ClassNotFoundException e1) {
			throw new IllegalStateException("Can't find java class: " + fullClassName, e);
		} catch (NoSuchMethodException e1) {
			throw new IllegalStateException("Can't find constructor(String) for class: " + fullClassName, e);
		} catch (IllegalAccessException e1) {
			throw new IllegalStateException("Can't access constructor(String) for class: " + fullClassName, e);
		} catch (InstantiationException e1) {
			throw new IllegalStateException("Can't use constructor(String) for class: " + fullClassName, e);
		} catch (InvocationTargetException e1) {
			throw new IllegalStateException("Can't invoke constructor(String) for class: " + fullClassName, e);
		}
	}

	private void checkNetworkException(Throwable wrappedException) {
		// Matches on the class name, so java.net.SocketTimeoutException and any javax.net.ssl
		// exception both count. The original exception is kept as the IOException's cause.
		if (wrappedException.getClass().getName().contains("java.net") || wrappedException.getClass().getName().contains("javax.net")) {
			throw sneakyThrow(new IOException(wrappedException));
		}
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
		// T is inferred as RuntimeException at the call site, so the cast is unchecked and the
		// IOException leaves execute without a throws clause.
		throw (T) throwable;
	}
}

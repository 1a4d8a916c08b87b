/*
 * Runs one of many small actions chosen by a tag byte, with a payload whose type depends on that
 * tag. Each branch casts the payload and returns a value, or Unit.INSTANCE for side-effect-only
 * actions. The work covers reading state, building Location objects, launching coroutines,
 * gathering class loader resources, checking a window extension API by reflection and draining a
 * queue of slot tables. Any throwable, including a ClassCastException from a payload that does not
 * match its tag, is rethrown unchanged.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;
import androidx.core.os.BundleKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistryOwner;
import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.BaseInputConnection;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.messages.MessageListActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public final class DispatchTask implements Function0 {
	/**
	 * Selects the branch in invoke; tags 0 to 28 have their own branches and every other value
	 * falls through to the RemoteAction branch.
	 */
	public final byte tag;
	public final Object payload;

	public DispatchTask(Object payload, byte tag) {
		this.tag = tag;
		this.payload = payload;
	}

	@Override
	public final Object invoke() {
		try {
			switch(tag) {
				case 0 -> {
					Ratio ratio = (Ratio)payload;
					// The numerator is cast first, so the division is done in float: 3 and 4 give
					// 0.75 rather than 0.
					return (float)ratio.numerator / ratio.denominator;
				}
				case 1 -> {
					Job job = ((JobHolder)payload).job;
					// A holder with no job makes this action a no-op.
					if(job != null) {
						job.cancel(null);
					}
					return Unit.INSTANCE;
				}
				case 2 -> {
					return ((StateSource)payload).current().value;
				}
				case 3 -> {
					ViewContext viewContext = (ViewContext)payload;
					return new BaseInputConnection(viewContext.view, false);
				}
				case 4 -> {
					CacheSource source = (CacheSource)payload;
					return new RouteCache(source);
				}
				case 5 -> {
					MessageListActivity activity = (MessageListActivity)payload;
					int state = MessageListActivity.DEFAULT_STATE;
					MessageListViewModel viewModel = activity.getViewModel();
					ActivityCallback callback = new ActivityCallback(activity, (byte) 27);
					// The load task gets the application context, so it does not keep the activity
					// itself.
					Context applicationContext = viewModel.context.getApplicationContext();
					CoroutineScope scope = ViewModelScopes.scopeOf(viewModel);
					CoroutineDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
					CoroutineLauncher.launch(scope, CoroutineDispatchers.main, new MessageLoadTask(viewModel, applicationContext, callback, null, (byte) 0), 2);
					return Unit.INSTANCE;
				}
				case 6 -> {
					Object result = ((SuspendLoader)payload).load();
					// A LoadError result becomes null, and any other result is returned as a
					// LoadResult.
					return (LoadResult) (!(result instanceof LoadError) ? result : null);
				}
				case 7 -> {
					PoiData poiData = (PoiData)payload;
					Location location = new Location("");
					List list = poiData.points;
					// Both coordinates come from the first hit area; Kotlin's first throws
					// NoSuchElementException when the list is empty.
					location.setLatitude(((PoiHitArea)CollectionsKt.first(list)).getLatitude());
					location.setLongitude(((PoiHitArea)CollectionsKt.first(list)).getLongitude());
					return location;
				}
				case 8 -> {
					return ((LoaderState)((LoaderCallback)payload).holder.state.getValue());
				}
				case 9 -> {
					return new ItemWrapper((ItemSource)payload);
				}
				case 10 -> {
					BindingSource bindingSource = (BindingSource) payload;
					ResolvedOwner lifecycleOwner = bindingSource.owner.resolve();
					BindingHolder holder = new BindingHolder(lifecycleOwner, bindingSource);
					return new BindingWrapper(holder);
				}
				case 11 -> {
					// Returns 1.0f only when the supplied value is at least 1; smaller values and
					// NaN give 0.3f.
					return !(((FloatSupplier)payload).invoke() >= 1.0F) ? 0.3f : 1.0f;
				}
				case 12 -> {
					ClassLoaderSource classLoSrc = (ClassLoaderSource)payload;
					ClassLoader tmpClassLoader = classLoSrc.loader;
					ComponentFactory compFactory = classLoSrc.factory;
					// Only resources whose protocol is file become pairs of the factory and their
					// path; other protocols are dropped.
					Enumeration<URL> tmpEnumResources = tmpClassLoader.getResources("");
					Iterable fromEnumUrl = Collections.list(tmpEnumResources);
					ArrayList destColl = new ArrayList<>();
					for (URL next : (Iterable<URL>) fromEnumUrl) {
						Pair pair;
						if (!AppUtils.equalsString(next.getProtocol(), "file")) {
							pair = null;
						} else {
							String separator = SourcePath.SEPARATOR;
							SourcePath path = SourcePath.fromFile(new File(next.toURI()));
							pair = new Pair(compFactory, path);
						}
						if (pair != null) {
							destColl.add(pair);
						}
					}
					Enumeration<URL> enumeration = tmpClassLoader.getResources("META-INF/MANIFEST.MF");
					Iterable fromEnumManifest = Collections.list(enumeration);
					ArrayList destColl2 = new ArrayList<>();
					for (URL next2 : (Iterable<URL>) fromEnumManifest) {
						String strURL = next2.toString();
						int indexSeparator;
						Pair pair2;
						// For a URL such as jar:file:/a/b.jar!/META-INF/MANIFEST.MF, the search
						// for ! starts at index 6, and substring(4, index) drops the leading jar:
						// to leave file:/a/b.jar for the File.
						if (StringUtils.startsWith(strURL, "jar:file:", false) && (indexSeparator = StringsKt.indexOf(strURL, "!", 6, false)) != -1) {
							String separator = SourcePath.SEPARATOR;
							ArchiveFileSystem archive = ArchiveFileSystem.read(SourcePath.fromFile(new File(URI.create(strURL.substring(4, indexSeparator)))), compFactory, new EntryFilter((byte) 22));
							SourcePath archiveSource = ClassLoaderSource.archiveSource;
							pair2 = new Pair(archive, archiveSource);
						} else {
							pair2 = null;
						}
						if (pair2 != null) {
							destColl2.add(pair2);
						}
					}
					// Directory pairs come first in the result, followed by archive pairs.
					return CollectionsKt.plus(destColl, destColl2);
				}
				case 13 -> {
					ClassLoader tmpLoader = (ClassLoader)((DetailPageContext)payload).loader;
					Class<?> providerClass = tmpLoader.loadClass("androidx.window.extensions.WindowExtensionsProvider");
					// The null argument array asks for the no-argument method; a missing class or
					// method throws and is rethrown by the outer catch.
					Method getMethod = providerClass.getDeclaredMethod("getWindowExtensions", null);
					Class windowInterface = tmpLoader.loadClass("androidx.window.extensions.WindowExtensions");
					// True only when the declared return type is exactly the WindowExtensions
					// class and the method is public.
					return getMethod.getReturnType().equals(windowInterface) && Modifier.isPublic(getMethod.getModifiers());
				}
				case 14 -> {
					((Dismissible)payload).dismiss();
					return Unit.INSTANCE;
				}
				case 15 -> {
					LazyEvaluation lazyVal = (LazyEvaluation)payload;
					Evaluator evaluator = lazyVal.evaluator;
					Object tmpObj = lazyVal.value;
					Object tmpEvalVal = null;
					// The evaluator runs only on a set value; a null value goes to
					// DrawerErrors.fail with the message, and the result stays null if that call
					// returns.
					if (tmpObj != null) {
						Object evalVal = evaluator.evaluate(lazyVal, (Object)tmpObj);
						tmpEvalVal = evalVal;
					} else {
						DrawerErrors.fail("Value should be initialized");
					}
					return tmpEvalVal;
				}
				case 16 -> {
					BundleBuilder b = ((BundleHolder)payload).builder;
					Object tmpBundle = null;
					if (b != null) {
						int i = 0;
						Bundle bundle = BundleKt.bundleOf((Pair[]) Arrays.copyOf(new Pair[i], i));
						b.fill(bundle);
						// A builder that adds nothing gives null instead of an empty bundle, and
						// so does a missing builder.
						if (bundle.isEmpty()) {
							bundle = null;
						}
						tmpBundle = bundle;
					}
					return tmpBundle;
				}
				case 17 -> {
					return ((DeferredHandle)payload).await();
				}
				case 18 -> {
					LifecycleOwner owner = (SavedStateRegistryOwner)payload;
					owner.getLifecycle().addObserver(new LifecycleObserverImpl(owner, (byte) 0));
					return Unit.INSTANCE;
				}
				case 19 -> {
					ScreenTileMapView2 tileMapView2 = (ScreenTileMapView2)payload;
					int i = ScreenTileMapView2.FLAG_NONE;
					return tileMapView2.getMapRotation();
				}
				case 20 -> {
					RecordHolder holder = (RecordHolder)payload;
					Config config = holder.source != null ? holder.source.invoke() : null;
					// pending is overwritten even when there is no source, so it becomes null in
					// that case.
					holder.pending = config;
					Snapshot tmpCurr = null;
					if (config != null) {
						// The snapshot copies the four config fields, and current is cleared when
						// there is no config.
						tmpCurr = new Snapshot(config.first, config.second, config.third, config.fourth);
					}
					holder.current = tmpCurr;
					return Unit.INSTANCE;
				}
				case 21 -> {
					ShapeData shapeData = (ShapeData)payload;
					Location location = new Location(shapeData.provider);
					location.setLatitude(shapeData.latitude);
					location.setLongitude(shapeData.longitude);
					return location;
				}
				case 22 -> {
					TimeState timeState = (TimeState)payload;
					TimeSource timeSource = timeState.source;
					if (timeSource != null) {
						timeState.elapsed = timeSource.currentTime();
					} else {
						// Without a time source, elapsed is reset to zero rather than left at its
						// old value.
						timeState.elapsed = 0L;
					}
					return Unit.INSTANCE;
				}
				case 23 -> {
					Model model = ((ViewModelHolder)payload).getModel();
					MutableState mutableState = model.alpha;
					Object tmpModeVal2 = mutableState.getValue();
					Mode mode = Mode.Alpha;
					// Toggles the mode: Alpha becomes Natural, and any other value, Natural
					// included, becomes Alpha before the restore task is launched.
					if(tmpModeVal2 == mode) {
						mode = Mode.Natural;
					}
					mutableState.setValue(mode);
					CoroutineLauncher.launch(ViewModelScopes.scopeOf(model), null, new RestoreOverlaysTask(model, null, (byte) 8), 3);
					return Unit.INSTANCE;
				}
				case 24 -> {
					return payload;
				}
				case 25 -> {
					TransformInput input = (TransformInput)payload;
					return input.transform.invoke(input.source);
				}
				case 26 -> {
					OffsetState offsetState = (OffsetState)payload;
					MutableState state = offsetState.state;
					// 9205357640488583168L packs two NaN floats, the unspecified marker
					if(((Offset)state.getValue()).packedValue != 9205357640488583168L && !Offset.isValid(((Offset)state.getValue()).packedValue)) {
						ShaderBrush shaderBrush = offsetState.brush;
						long tmpPackedValue = ((Offset)state.getValue()).packedValue;
						return shaderBrush.shader;
					}
					return null;
				}
				case 27 -> {
					TaskQueue taskQueue = (TaskQueue) payload;
					do {
						synchronized (taskQueue.lock) {
							// Monitors are reentrant, so an action that calls back into this drain
							// on the same thread gets the lock again; the running flag makes that
							// nested call skip draining.
							if (!taskQueue.running) {
								taskQueue.running = true;
								try {
									MutableVector mutableVector = (MutableVector) taskQueue.queue;
									Object[] resArr = mutableVector.content;
									// The size is read once, so only the entries present when
									// draining starts are visited in this pass.
									int size = mutableVector.size;

									for (int i = 0; i < size; i++) {
										Object element = resArr[i];
										QueueEntry queueEntry = (QueueEntry) element;

										SlotTable slotTable = queueEntry.set;
										Function1 aFunc = queueEntry.action;
										Object[] slotsArr = slotTable.slots;
										long[] ctrArr = slotTable.control;

										int groups = ctrArr.length - 2;
										if (groups >= 0) {
											int gr = 0;
											while (true) {
												long value64 = ctrArr[gr];
												// Scan groups of 8 control bytes; a byte below 0x80 marks an occupied slot
												if ((~value64 << 7 & value64 & 0x8080808080808080L) != -9187201950435737472L) {
													// Every group but the last gets 8 bytes; at gr equal
													// to groups the shifted term is 1, so with a control
													// array of length 3, group 0 covers 8 bytes and
													// group 1 covers 7.
													int thisGroupSize = 8 - (~(gr - groups) >>> 31);

													for (int i3 = 0; i3 < thisGroupSize; ++i3) {
														long value5 = value64 & 255L;
														if (value5 < 128L) {
															int idx = (gr << 3) + i3;
															aFunc.invoke((Object) slotsArr[idx]);
														}

														value64 >>= 8;
													}

													if (thisGroupSize != 8) {
														break;
													}
												}

												if (gr == groups) {
													break;
												}

												++gr;
											}
										}

										// Each set is cleared after all of its occupied slots have
										// been passed to the action.
										slotTable.reset();
									}

								} finally {
									// Clearing the flag in finally means an action that throws
									// does not block later drains.
									taskQueue.running = false;
								}
							}
						}
					} while (taskQueue.hasPending());
					return Unit.INSTANCE;
				}
				case 28 -> {
					Session session = (Session) payload;
					session.pending = null;
					if (session.resources != null) {
						// pending is cleared before any resources are closed, and the branch
						// reports true whether or not there were resources.
						session.resources.close();
					}
					return Boolean.TRUE;
				}
				default -> {
					PendingIntent pendingIntent = ((RemoteAction) payload).getActionIntent();
					// From API 34, the intent is sent with options that allow a background
					// activity start, and a cancelled intent is only logged; below 34, a
					// CanceledException reaches the outer catch and is rethrown.
					if (Build.VERSION.SDK_INT >= 34) {
						try {
							pendingIntent.send(ActivityOptions.makeBasic().setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED).toBundle());
						} catch (PendingIntent.CanceledException e) {
							Log.e("TextClassification", "error sending pendingIntent: " + pendingIntent + " error: " + e);
						}
					} else {
						pendingIntent.send();
					}
					return Unit.INSTANCE;
				}
			}
		} catch (Throwable thrown) {
			// The throwable is rethrown as is, without wrapping, so callers see the original
			// exception type.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

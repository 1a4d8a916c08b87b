/*
 * A general holder whose final kind byte and two untyped slots, primary and secondary, are filled
 * differently by each constructor, with methods that cast the slots to the types their own role
 * needs. A method used on a holder built for another role fails with a ClassCastException. The
 * roles shown include a cross-process file lock, JSON persistence of installation data, a list of
 * change ranges, tree-node position dispatch, closed-caption track setup, HTTP and load callbacks
 * for a shape import, edit-command batches and banner ad callbacks. Some methods replace slot
 * contents, so the slots act as mutable state shared between calls on the same holder. toString
 * gives its own output only for kind 5.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.animation.Animation;

import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity;
import com.miberen.sovietmaps.free.R;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class TypedHolder implements SpanProcessCallback, HolderContract, HttpCallback, BannerAdEventListener, LoadFailureListener, InstanceProvider {
	/**
	 * Every constructor sets it; the byte constructor and toString branch on it.
	 */
	public final byte kind;

	/**
	 * Not final: handleSpan, applyEditCommands, flushPending and releaseResources overwrite these
	 * slots after construction.
	 */
	public Object primary;
	public Object secondary;

	/**
	 * Bytes 15, 16, 18, 22 and 25 get dedicated slot contents; any other byte gets two empty
	 * SparseIntArrays, which clearEntries relies on.
	 */
	public TypedHolder(byte b) {
        this.kind = b;
        switch (b) {
            case 15:
                this.primary = new StateRegistry();
                new ValueChangeListener((byte) 11);
                this.secondary = new GeoPoint2();
                return;
            case 16:
                // An empty vector with room for 16 nodes; flushPending sorts and drains it.
                this.primary = new ObjectVector(0, new TreeNode[16]);
                return;
            case 18:
                this.primary = new LinkedHashMap();
                this.secondary = new LinkedHashMap();
                return;
            case 22:
                this.primary = new ObjectVector(0, new Reference[16]);
                this.secondary = new ReferenceQueue();
                return;
            case 25:
                // The DataOutputStream writes into the buffer in primary, so bytes written through
                // secondary can be read back from primary.
                ByteArrayOutputStream buffer = new ByteArrayOutputStream(512);
                this.primary = buffer;
                this.secondary = new DataOutputStream(buffer);
                return;
            default:
                this.primary = new SparseIntArray();
                this.secondary = new SparseIntArray();
                return;
        }
    }

	/**
	 * Opens or creates generatefid.lock in the app files directory and blocks in
	 * FileChannel.lock() until it holds an exclusive lock, then returns a kind 6 holder with the
	 * channel in primary and the lock in secondary for releaseLock. On any IOException, Error or
	 * OverlappingFileLockException it logs, releases whatever it had opened and returns null, so
	 * callers must handle null.
	 */
	public static TypedHolder acquireFidLock(Context context) {
		FileChannel fileChannel;
		Throwable e;
		FileLock fileLock = null;
		try {
			File file = new File(context.getFilesDir(), "generatefid.lock");
			fileChannel = new RandomAccessFile(file, "rw").getChannel();
			try {
				fileLock = fileChannel.lock();
				return new TypedHolder(fileChannel, fileLock, false, (byte) 6);
			} catch (IOException | Error | OverlappingFileLockException e2) {
				// lock() failed, so fileLock is still null and only the channel needs closing
				// below.
				e = e2;
			}
		} catch (IOException | Error | OverlappingFileLockException e3) {
			e = e3;
			fileChannel = null;
		}
		Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
		// Release and close failures are swallowed so that cleanup still reaches the channel and
		// the method returns null.
		if (fileLock != null) {
			try {
				fileLock.release();
			} catch (IOException e5) {
			}
		}
		if (fileChannel != null) {
			try {
				fileChannel.close();
			} catch (IOException e6) {
			}
		}
		return null;
	}

	/**
	 * Recursively visits a node and its subtree. A node with depth 0 or less is skipped together
	 * with its children. A qualifying node is one that is idle, has no pending measure or layout,
	 * is not deactivated and is placed; on such a node every chain entry carrying kind bit 256
	 * gets onPositioned with its coordinator. Every visited node then has needsDispatch cleared
	 * whether or not it qualified.
	 */
	public static void updateNodeFlags(TreeNode node) {
		if (node.depth > 0) {
			NodeState state = node.layoutDelegate.state;
			NodeState idle = NodeState.Idle;
			int i = 0;
			if (state == idle && !node.isMeasurePending() && !node.isLayoutPending() && !node.isDeactivated && node.isPlaced()) {
				ChainNode head = (ChainNode) node.nodeChain.head;
				if ((head.aggregateKindSet & 256) != 0) {
					for (; head != null; head = head.child) {
						if ((head.kindSet & 256) != 0) {
							ChainNode current = head;
							ObjectVector stack = null;
							// Depth-first walk that uses current plus a lazily made stack. For
							// delegates A(256), B(none) and C(256): at A count is 1 and current
							// becomes A; at C count is 2, so A and then C are pushed and current
							// is cleared; count is not 1, so popNext supplies the next node.
							while (current != null) {
								if (current instanceof PositionAwareNode) {
									PositionAwareNode positionAware = (PositionAwareNode) current;
									positionAware.onPositioned(NodeChainUtils.requireCoordinator(positionAware, 256));
								} else if ((current.kindSet & 256) != 0 && current instanceof DelegatingChainNode) {
									ChainNode delegate = ((DelegatingChainNode) current).delegate;
									int count = 0;
									for (; delegate != null; delegate = delegate.child) {
										if ((delegate.kindSet & 256) != 0) {
											// With exactly one matching delegate, the continue
											// below steps straight into it without using the
											// stack.
											if (++count == 1) {
												current = delegate;
											} else {
												if (stack == null) {
													stack = new ObjectVector(0, new ChainNode[16]);
												}
												// The first match, parked in current, is moved onto
												// the stack only once, when the second match
												// arrives.
												if (current != null) {
													stack.add(current);
													current = null;
												}
												stack.add(delegate);
											}
										}
									}
									if (count == 1) {
										continue;
									}
								}
								// Reached after a leaf is handled or after several delegates are
								// pushed; popNext yields the next pending node from the stack, or
								// null when the walk of this entry is done.
								current = NodeChainUtils.popNext(stack);
							}
						}
						if ((head.aggregateKindSet & 256) == 0) {
							break;
						}
					}
				}
			}
			// Cleared even for nodes that did not qualify, so flushPending skips them if they are
			// still queued.
			node.needsDispatch = false;
			ObjectVector children = node.children();
			Object[] objArr = children.content;
			int size = children.size;
			for (; i < size; i++) {
				updateNodeFlags((TreeNode) objArr[i]);
			}
		}
	}

	public TypedHolder(ViewDelegate viewDelegate) {
        this.kind = (byte) 20;
        this.secondary = viewDelegate;
        this.primary = new DelegateCallback(this, (byte) 17);
    }

    /**
     * Places i items in rows of width i2, counting each row that fills exactly, then adds one more
     * if the partial row plus one reaches i2. For i=5 and i2=2 two rows fill, one item remains,
     * and 1+1>=2 gives 3. For i=4 and i2=2 the result is 2. For i2=1 the result is always i+1. The
     * i4 > i2 branch is reached only when i2 is 0 or less.
     */
    public static int countWrappedLines(int i, int i2) {
        int i3 = 0;
        int i4 = 0;
        for (int i5 = 0; i5 < i; i5++) {
            i4++;
            if (i4 == i2) {
                i3++;
                i4 = 0;
            } else if (i4 > i2) {
                i3++;
                i4 = 1;
            }
        }
        if (i4 + 1 >= i2) {
            return i3 + 1;
        }
        return i3;
    }

    /**
     * Uses the three-argument constructor, which stores the source in secondary and the decoded
     * data in primary.
     */
    public static TypedHolder createFor(InputSource source) {
        return new TypedHolder(source, Decoders.decode(source.data()), (byte) 0);
    }

    /**
     * Kind 26 holds the track formats in primary and an equal-length array in secondary, which
     * createCaptionTracks fills and readMetadata reads.
     */
    public TypedHolder(List list) {
        this.kind = (byte) 26;
        this.primary = list;
        this.secondary = new CaptionTrackOutput[list.size()];
    }

    public TypedHolder(CacheSource cacheSource) {
        this.kind = (byte) 27;
        this.secondary = cacheSource;
        this.primary = new HashMap();
    }

    @Override
    public final boolean handleSpan(CharSequence charSequence, int i, int i2, GlyphInfo glyphInfo) {
        if ((glyphInfo.flags & 4) > 0) {
            return true;
        }
        if (((SpanBuffer) this.primary) == null) {
            this.primary = new SpanBuffer(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        ((SpanFactory) this.secondary).getClass();
        GlyphSpan glyphSpan = new GlyphSpan(glyphInfo);
        ((SpanBuffer) this.primary).setSpan(glyphSpan, i, i2, 33);
        return true;
    }

    @Override
    public final void onLoadFailed(LoadError loadError) {
        String message = loadError.toString();
        Object obj = this.primary;
        DebugLog.warn("Failed to load URL: " + ((String) obj) + "\n" + message);
        ((CompletionSignal) this.secondary).complete(null);
    }

    /**
     * Appends a range to the list in secondary. The offset is end minus originalEnd of the last
     * range, or 0 when the list is empty. New range example: on an empty list, i=5, i2=8, i3=2
     * gives start 5, end 10, originals 5..8. A later call with i=20, i2=22, i3=0 uses offset
     * 10-8=2, giving 20..22 with originals 18..20.
     */
    public void addChange(ChangeRange range, int i, int i2, int i3) {
		ObjectVector changes = (ObjectVector) this.secondary;
		int i4 = changes.size;
		if (i4 == 0) {
			i4 = 0;
		} else if (i4 == 0) {
			CollectionErrors.noSuchElement("MutableVector is empty.");
			return;
		} else {
			ChangeRange last = (ChangeRange) changes.content[i4 - 1];
			i4 = last.end - last.originalEnd;
		}
		if (range == null) {
			// Arguments are start, end, originalStart, originalEnd, the same order the copy
			// constructor uses.
			range = new ChangeRange(i, i2 + i3, i - i4, (i - i4) + (i2 - i));
		} else {
			// An existing range only widens: its start moves down to i, and originalStart is set
			// to i as well.
			if (range.start > i) {
				range.start = i;
				range.originalStart = i;
			}
			int i5 = range.end;
			// When the end grows, originalEnd moves by the same amount, keeping the old
			// end-minus-originalEnd gap; otherwise the old end is kept. Either way i3 is then
			// added to the end.
			if (i2 > i5) {
				int i6 = range.originalEnd;
				range.end = i2;
				range.originalEnd = i2 - (i5 - i6);
			} else {
				i2 = i5;
			}
			range.end = i2 + i3;
		}
		changes.add(range);
	}

	@Override
	public final void onResponse(HttpCall call, HttpResponse response) {
		JPCImportMultipleShapesActivity jPCImportMultipleShapesActivity = (JPCImportMultipleShapesActivity) this.secondary;
		ShapeListViewModel shapeListViewModel = (ShapeListViewModel) this.primary;
		int i = response.code;
		String status = TextConcat.prefixed(i, "Response: ");
		System.out.println((Object) status);
		if (i == 200) {
			ResponseBody body = response.body;
			if (body != null) {
				InputStream stream = body.source().inputStream();
				try {
					long currentTimeMillis = System.currentTimeMillis();
					// The catches cover only errors thrown while launching the job, not failures
					// inside the coroutine.
					CoroutineLauncher.launch(shapeListViewModel.scope, null, new ShapeImportJob(shapeListViewModel, jPCImportMultipleShapesActivity, stream, currentTimeMillis, null), 3);
				} catch (OutOfMemoryError e) {
					int i2 = Defaults2.logLevel;
					String localizedMessage = e.getLocalizedMessage();
					// Message fallback for the error shown: the localized message, then the plain
					// message, then the generic error string.
					if (localizedMessage == null) {
						localizedMessage = e.getMessage();
						if (localizedMessage == null) {
							localizedMessage = jPCImportMultipleShapesActivity.getString(R.string.error_occurred);
						}
					}
					shapeListViewModel.showError(jPCImportMultipleShapesActivity, localizedMessage);
				} catch (Exception e2) {
					int i3 = Defaults2.logLevel;
					shapeListViewModel.showError(jPCImportMultipleShapesActivity, ErrorMessages.describe(e2, jPCImportMultipleShapesActivity));
				}
			}
		} else {
			response.toString();
			int i4 = Defaults2.logLevel;
			shapeListViewModel.showError(jPCImportMultipleShapesActivity, response.message + " " + i);
		}
	}

    /**
     * Applies the edits to the buffer in secondary in list order. On the first exception it throws
     * a RuntimeException that describes the buffer length, composition and selection, plus the
     * command list, and wraps the cause. Edits applied before the failure are left in place. On
     * success it builds a new EditorState from the buffer and stores it in primary before
     * returning it.
     */
    public final EditorState applyEditCommands(List list) {
        SelectionRange selection = null;
        BufferEdit edit = null;
        try {
            int size = ((Collection) list).size();
            edit = null;
            for (int i = 0; i < size; i++) {
                edit = (BufferEdit) list.get(i);
                edit.applyTo((EditBuffer) this.secondary);
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            int length = ((TextGapBuffer) ((EditBuffer) this.secondary).text).length();
            String composition = String.valueOf(((EditBuffer) this.secondary).composition());
            EditBuffer failedBuffer = (EditBuffer) this.secondary;
            sb.append("Error while applying EditCommand batch to buffer (length=" + length + ", composition=" + composition
                    + ", selection=" + SelectionRange.format(RangePacking.pack(failedBuffer.selectionStart, failedBuffer.selectionEnd)) + "):");
            sb.append('\n');
            // edit still holds the command that threw, so the describer can single it out.
            CommandDescriber describer = new CommandDescriber(edit, this, (byte) 12);
            ListUtils2.appendJoined(list, sb, describer, 60);
            throw new RuntimeException(sb.toString(), e);
        }
        EditBuffer buffer = (EditBuffer) this.secondary;
        String text = ((TextGapBuffer) buffer.text).toString();
        StyledText styledText = new StyledText(text);
        EditBuffer currentBuffer = (EditBuffer) this.secondary;
        long a = RangePacking.pack(currentBuffer.selectionStart, currentBuffer.selectionEnd);
        SelectionRange range = new SelectionRange(a);
        // Keeps the selection direction: if the previous state's selection was reversed, the new
        // one is packed as (max, min). For example a buffer selection of 2..5 is stored as 5..2.
        if (!SelectionRange.isReversed(((EditorState) this.primary).selection)) {
            selection = range;
        }
        long packed;
        if (selection != null) {
            packed = selection.packedValue;
        } else {
            packed = RangePacking.pack(SelectionRange.maxOf(a), SelectionRange.minOf(a));
        }
        EditorState editorState = new EditorState(styledText, packed, ((EditBuffer) this.secondary).composition());
        this.primary = editorState;
        return editorState;
    }

    /**
     * Walks the blocks in order. Untagged blocks are skipped along with their children. A tagged
     * block with a registered handler is handed to that handler with the subscription in primary,
     * and its children are not visited here. A tagged block without a handler has its children
     * dispatched recursively; a null children list counts as empty.
     */
    public final void dispatchNodes(List list) {
        HandlerDispatcher handlerDispatcher = (HandlerDispatcher) this.secondary;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            StyledBlock block = (StyledBlock) it.next();
            if (block.isTagged()) {
                Handler2 findHandler = handlerDispatcher.findHandler((String) block.tag);
                if (findHandler != null) {
                    findHandler.handle((Subscription) this.primary, handlerDispatcher, block);
                } else {
                    ArrayList children = block.children;
                    dispatchNodes(children == null ? Collections.EMPTY_LIST : Collections.unmodifiableList(children));
                }
            }
        }
    }

    @Override
    public final Object getResult() {
        return (SpanBuffer) this.primary;
    }

    /**
     * Clears the ObjectVector in primary, as built by the byte constructor for kinds 16 and 22.
     */
    public final void clearList() {
        ((ObjectVector) this.primary).clear();
    }

    @Override
    public final Object get() {
        ClientComponent component = (ClientComponent) ((ComponentProvider) this.primary).get();
        Handler handler = MainThread.handler;
        Checks.checkNotNull(handler);
        ThumbnailSource thumbnailSource = ((WaypointThumbProvider) this.secondary).get();
        return new HandlerBoundLoader(component, handler, thumbnailSource);
    }

	@Override
	public final void onFailure(HttpCall call, IOException iOException) {
		String message = StringFormatter.join("Upload failed: ", iOException.getMessage());
		System.out.println((Object) message);
		int i = Defaults2.logLevel;
		((ShapeListViewModel) this.primary).showError((JPCImportMultipleShapesActivity) this.secondary, ErrorMessages.describe(iOException, (JPCImportMultipleShapesActivity) this.secondary));
	}

	/**
	 * Sorts the pending nodes with NodeDepthComparator, copies them into a reusable array kept in
	 * secondary, and runs updateNodeFlags from the last sorted entry to the first. A node whose
	 * needsDispatch was already cleared by an earlier node's recursion is skipped.
	 */
	public final void flushPending() {
		ObjectVector pending = (ObjectVector) this.primary;
		NodeDepthComparator comparator = NodeDepthComparator.INSTANCE;
		Object[] objArr = pending.content;
		int i = pending.size;
		Arrays.sort(objArr, 0, i, comparator);
		int i2 = pending.size;
		TreeNode[] nodes = (TreeNode[]) this.secondary;
		// The array is reused across calls and grows to at least 16 slots, or to the pending count
		// if that is larger.
		if (nodes == null || nodes.length < i2) {
			nodes = new TreeNode[Math.max(16, i2)];
		}
		// While the loop runs, secondary is null, so a nested flushPending allocates its own array
		// instead of sharing this one.
		this.secondary = null;
		for (int i3 = 0; i3 < i2; i3++) {
			((Object[]) nodes)[i3] = pending.content[i3];
		}
		// The queue is cleared before dispatch, so nodes queued during the loop wait for the next
		// flush.
		pending.clear();
		for (int i4 = i2 - 1; -1 < i4; i4--) {
			TreeNode treeNode = nodes[i4];
			treeNode.getClass();
			if (treeNode.needsDispatch) {
				updateNodeFlags(treeNode);
			}
			// Slots are nulled so the kept array does not hold on to nodes.
			nodes[i4] = null;
		}
		this.secondary = nodes;
	}

	/**
	 * Reads a big-endian signed 16-bit value from the file in secondary. Rows are 2880 bytes apart
	 * and samples 2 bytes apart: row 2, sample 10 is at offset 20+5760=5780. Returns 0.0 when no
	 * file is set. I/O errors are rethrown unchecked.
	 */
	public final double readSampleAt(int row, int sample) {
		try {
			long offset = sample * 2 + row * 2880;
			RandomAccessFile randomAccessFile = (RandomAccessFile) this.secondary;
			if (randomAccessFile == null) {
				return 0.0;
			}
			randomAccessFile.seek(offset);
			return (double) randomAccessFile.readShort();
		} catch (Throwable th) {
			throw rethrow(th);
		}
	}

	/**
	 * Serialises the fields to JSON and writes the bytes as UTF-8 into a temp file in the files
	 * directory. The temp file then replaces the target file by rename, not by writing in place.
	 * JSON and I/O failures, including a failed rename, are swallowed, leaving the old file as it
	 * was.
	 */
	public final void writePersistedInstallation(InstallationData installationData) {
		try {
			JSONObject jSONObject = new JSONObject();
			jSONObject.put("Fid", installationData.fid);
			jSONObject.put("Status", PaintFactory.toOrdinal(installationData.status));
			jSONObject.put("AuthToken", installationData.authToken);
			jSONObject.put("RefreshToken", installationData.refreshToken);
			jSONObject.put("TokenCreationEpochInSecs", installationData.tokenCreationEpochInSecs);
			jSONObject.put("ExpiresInSecs", installationData.expiresInSecs);
			jSONObject.put("FisError", installationData.fisError);
			File file = (File) this.primary;
			AppInstance app = (AppInstance) this.secondary;
			app.ensureActive();
			File createTempFile = File.createTempFile("PersistedInstallation", "tmp", app.context.getFilesDir());
			FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
			fileOutputStream.write(jSONObject.toString().getBytes("UTF-8"));
			fileOutputStream.close();
			if (!createTempFile.renameTo(file)) {
				throw new IOException("unable to rename the tmpfile to PersistedInstallation");
			}
		} catch (JSONException | IOException e) {
		}
	}

	@Override
	public final String toString() {
		switch (this.kind) {
			// Lists each range in primary as (originalStart,originalEnd)->(start,end), for example
			// ChangeList(changes=[(5,8)->(5,10)]).
			case 5:
				StringBuilder sb = new StringBuilder("ChangeList(changes=[");
				ObjectVector changes = (ObjectVector) this.primary;
				Object[] objArr = changes.content;
				int i = changes.size;
				for (int i2 = 0; i2 < i; i2++) {
					ChangeRange range = (ChangeRange) objArr[i2];
					sb.append("(" + range.originalStart + "," + range.originalEnd + ")->(" + range.start + "," + range.end + ")");
					if (i2 < ((ObjectVector) this.primary).size - 1) {
						sb.append(", ");
					}
				}
				sb.append("])");
				return sb.toString();
			default:
				return super.toString();
		}
	}

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdFailedToLoad(AdRequestError adRequestError) {
        // A failed load is only null-checked; nothing is retried or reported.
        Objects.requireNonNull(adRequestError);
    }

    @Override
    public final void onAdLoaded() {
        ((BannerCallback) this.primary).onBannerLoaded((BannerAdView) this.secondary);
    }

    @Override
    public final void onImpression(ImpressionData impressionData) {
    }

    /**
     * Clears only the SparseIntArray in primary; secondary is untouched.
     */
    public final void clearEntries() {
        ((SparseIntArray) this.primary).clear();
    }

	/**
	 * Reads the whole file in 16 KB chunks. A missing or unreadable file, or invalid JSON, yields
	 * an empty object, so every field takes its default. A status that maps to 0 goes to the
	 * null-value error path, and null is returned.
	 */
	public final InstallationData readPersistedInstallation() {
		JSONObject jSONObject;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		byte[] bArr = new byte[16384];
		try {
			FileInputStream fileInputStream = new FileInputStream((File) this.primary);
			while (true) {
				try {
					int read = fileInputStream.read(bArr, 0, 16384);
					if (read >= 0) {
						byteArrayOutputStream.write(bArr, 0, read);
					} else {
						jSONObject = new JSONObject(byteArrayOutputStream.toString());
						fileInputStream.close();
						break;
					}
				} catch (Throwable th) {
					fileInputStream.close();
					throw th;
				}
			}
		} catch (IOException | JSONException e) {
			jSONObject = new JSONObject();
		}
		String optString = jSONObject.optString("Fid", null);
		int optInt = jSONObject.optInt("Status", 0);
		String optString2 = jSONObject.optString("AuthToken", null);
		String optString3 = jSONObject.optString("RefreshToken", null);
		long optLong = jSONObject.optLong("TokenCreationEpochInSecs", 0);
		long optLong2 = jSONObject.optLong("ExpiresInSecs", 0);
		String optString4 = jSONObject.optString("FisError", null);
		// The stored integer is used as an index into the values of the five-element status table.
		int status = PaintFactory.valuesOf(5)[optInt];
		if (status != 0) {
			String str = "";
			if (status == 0) {
				str = " registrationStatus";
			}
			if (str.isEmpty()) {
				// ExpiresInSecs is passed before TokenCreationEpochInSecs, the reverse of the
				// order in which they are read.
				return new InstallationData(optString, status, optString2, optString3, optLong2, optLong, optString4);
			}
			IllegalStateLog.error("Missing required properties:".concat(str));
			return null;
		}
		DrawerErrors.nullValue("Null registrationStatus");
		return null;
	}

	public final void releaseLock() {
		// The lock is released before the channel is closed. If release throws, the close is
		// skipped and the error is only logged.
		try {
			((FileLock) this.secondary).release();
			((FileChannel) this.primary).close();
		} catch (IOException e) {
			Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
		}
	}

	public final void releaseResources() {
		ActiveSession session = (ActiveSession) this.secondary;
		// secondary is nulled before invalidation, so a repeated call does nothing.
		if (session != null) {
			this.secondary = null;
			((SessionOwner) this.primary).invalidate(true);
		}
	}

	public final void readMetadata(long j, PacketReader reader) {
		// Needs at least 9 bytes for two ints and one byte; captions are consumed only when all
		// three values match, using the tracks made by createCaptionTracks.
		if (reader.bytesLeft() >= 9) {
			int o = reader.readInt();
			int o2 = reader.readInt();
			int t = reader.readUnsignedByte();
			if (o == 434 && o2 == 1195456820 && t == 3) {
				ScreenInfoUtils.consumeCaptions(j, reader, (CaptionTrackOutput[]) this.secondary);
			}
		}
	}

	/**
	 * For each format in primary, allocates a new track id and creates a track. The MIME type is
	 * checked to be CEA-608 or CEA-708, and a new format is built from the allocator's format id
	 * plus the source MIME type, selection flags, language, accessibility channel and
	 * initialization data. The track is stored at the same index in secondary.
	 */
	public final void createCaptionTracks(TrackOutputFactory factory, TrackIdAllocator idAllocator) {
		CaptionTrackOutput[] captionTrackOutputArr = (CaptionTrackOutput[]) this.secondary;
		for (int i = 0; i < captionTrackOutputArr.length; i++) {
			idAllocator.generateNewId();
			idAllocator.checkInitialized();
			CaptionTrackOutput track = factory.track(idAllocator.trackId, 3);
			TrackFormat format = (TrackFormat) ((List) this.primary).get(i);
			String str = format.mimeType;
			boolean equals = "application/cea-608".equals(str);
			boolean valid = true;
			if (!equals && !"application/cea-708".equals(str)) {
				valid = false;
			}
			ScreenInfoUtils.checkArgument("Invalid closed caption MIME type provided: ".concat(String.valueOf(str)), valid);
			TrackFormatBuilder formatBuilder = new TrackFormatBuilder();
			idAllocator.checkInitialized();
			formatBuilder.id = idAllocator.formatId;
			formatBuilder.setMimeType(str);
			formatBuilder.selectionFlags = format.selectionFlags;
			formatBuilder.language = format.language;
			formatBuilder.accessibilityChannel = format.accessibilityChannel;
			formatBuilder.initializationData = format.initializationData;
			track.setFormat(new TrackFormat(formatBuilder));
			captionTrackOutputArr[i] = track;
		}
	}

	public TypedHolder(Object obj, Object obj2, byte b) {
        this.kind = b;
        // The parameter order is reversed here: obj goes to secondary and obj2 to primary.
        this.secondary = obj;
        this.primary = obj2;
    }

	public TypedHolder(Object primary, Object secondary, boolean flag, byte kind) {
		// Unlike the three-argument form, the order is kept here, and the boolean is ignored.
		this.kind = kind;
		this.primary = primary;
		this.secondary = secondary;
	}

	/**
	 * Kind 5 change list. The ranges in the other holder's primary are copied as new ChangeRange
	 * objects, so later edits to either list do not affect the other. secondary starts empty, and
	 * a null argument gives two empty lists.
	 */
	public TypedHolder(TypedHolder typedHolder) {
		this.kind = (byte) 5;
		this.primary = new ObjectVector(0, new ChangeRange[16]);
		this.secondary = new ObjectVector(0, new ChangeRange[16]);
		if (typedHolder != null) {
			ObjectVector source = (ObjectVector) typedHolder.primary;
			if (source != null) {
				Object[] objArr = source.content;
				int i = source.size;
				for (int i2 = 0; i2 < i; i2++) {
					ChangeRange range = (ChangeRange) objArr[i2];
					((ObjectVector) this.primary).add(new ChangeRange(range.start, range.end, range.originalStart, range.originalEnd));
				}
			}
		}
	}

	public TypedHolder(AppInstance app) {
		this.kind = (byte) 17;
		app.ensureActive();
		// The file name embeds persistenceKey, so each app instance reads and writes its own file;
		// ensureActive runs before context is used.
		this.primary = new File(app.context.getFilesDir(), "PersistedInstallation." + app.persistenceKey() + ".json");
		this.secondary = app;
	}

	public TypedHolder(Animator animator) {
		this.kind = (byte) 10;
		this.primary = null;
		// The animator is wrapped in a new set held in secondary, while primary stays null; the
		// Animation form below fills only primary instead.
		AnimatorSet animatorSet = new AnimatorSet();
		this.secondary = animatorSet;
		animatorSet.play(animator);
	}

	public TypedHolder(Animation animation) {
		this.kind = (byte) 10;
		this.primary = animation;
		this.secondary = null;
	}

	public TypedHolder(byte b, boolean z) {
		// Both slots are left null.
		this.kind = b;
	}

	public TypedHolder(ActionModel actionModel) {
		this.kind = (byte) 2;
		this.secondary = actionModel;
	}

	public TypedHolder(SessionOwner sessionOwner) {
		// releaseResources invalidates this owner once a session is placed in secondary.
		this.kind = (byte) 1;
		this.primary = sessionOwner;
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // T is inferred as an unchecked type at the call site; the method never returns normally,
        // and its return type lets callers write throw rethrow(th).
        throw (T) th;
    }
}

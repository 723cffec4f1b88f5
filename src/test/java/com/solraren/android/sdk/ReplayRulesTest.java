/*
 * Covers the session-replay pieces. ViewTreeDiffer turns successive StyleChanges trees into
 * insert, style-change and removal events. EventBatchBuffer splits events into records by size,
 * age and page, RecordingQuality steps down as frames slow, and BitmapHashGenerator sends equal
 * pictures once. Native graphics mode gives real Bitmap pixels, which the hashing test needs.
 */
package com.solraren.android.sdk;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReplayRulesTest {

    /**
     * Builds a displayed node and sets each child's parent id and index from its position before
     * finish, so trees can be written inline, as in node(1, 0, node(2, 0)).
     */
    static StyleChanges node(int id, int color, StyleChanges... children) {
        StyleChanges node = new StyleChanges();
        node.setViewId(id);
        node.setColor(color);
        node.setDisplayed(true);
        for (StyleChanges child : children) {
            child.setParentId(id);
            child.setIndex(node.getChildren().size());
            node.addChild(child);
        }
        node.finish();
        return node;
    }

    /**
     * Reduces each event to "type:recordingId"; type 1 events nest the id inside their view
     * object, and the other types carry it at the top level.
     */
    static List<String> events(TreePatch patch) throws Exception {
        List<String> events = new ArrayList<>();
        JSONArray array = patch.getEvents();
        for (int i = 0; i < array.length(); i++) {
            int type = array.getJSONObject(i).getInt("type");
            events.add(type + ":" + (type == 1 ? array.getJSONObject(i).getJSONObject("view").getInt("recordingId")
                    : array.getJSONObject(i).getInt("recordingId")));
        }
        return events;
    }

    @Test
    public void treesAreDiffedIntoInsertionsStyleChangesAndRemovals() throws Exception {
        ViewTreeDiffer differ = new ViewTreeDiffer();
        // The first tree has nothing to compare with, so it is sent whole as a single type 1 event
        // for the root.
        assertEquals(List.of("1:1"), events(differ.updateTree(node(1, 0, node(2, 0), node(3, 0)), 10)));
        // Nothing changed: no patch.
        assertNull(differ.updateTree(node(1, 0, node(2, 0), node(3, 0)), 20));

        // 4 is new, 2 looks different, 3 is gone.
        TreePatch patch = differ.updateTree(node(1, 0, node(2, Color.RED), node(4, 0)), 30);
        // Events come in the order insertion, style change, removal. Node 4 is at index 1 under 1
        // because node() set it from its position, and its timestamp is the one passed to
        // updateTree.
        assertEquals(List.of("1:4", "3:2", "2:3"), events(patch));
        assertEquals(1, patch.getEvents().getJSONObject(0).getInt("parentId"));
        assertEquals(1, patch.getEvents().getJSONObject(0).getInt("indexInParent"));
        assertEquals(30, patch.getEvents().getJSONObject(0).getLong("timestampMs"));

        // Another root (another window) is removed and inserted whole.
        assertEquals(List.of("2:1", "1:5"), events(differ.updateTree(node(5, 0, node(2, 0)), 40)));
    }

    @Test
    public void batchesAreSplitBySizeAgeAndPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceLocator.instance = null;
        ServiceLocator locator = ServiceLocator.getInstance(app);
        RecordingUrlBuilder url = new RecordingUrlBuilder(locator.getFeatureFlags(), locator.getConfigurationHolder(), app.getString(com.solraren.android.R.string.solraren_collect_url));
        TreePatch patch = new TreePatch();
        patch.add(new MutationRemovalEvent(1, 7));
        // The size of one serialised event sets the limits below, so they hold whatever the
        // event's JSON looks like.
        int eventSize = patch.getEvents().getJSONObject(0).toString().length();

        // Two events fit in a batch, the third starts the next record.
        EventBatchBuffer bySize = new EventBatchBuffer(eventSize * 3, 60000);
        for (int i = 0; i < 3; i++) {
            bySize.addEvents(patch, url);
        }
        // After three adds, one batch is closed with two events and the third event sits in
        // currentBatch; each batch URL carries its record number in ri.
        assertEquals(1, bySize.getBatches().size());
        assertEquals(2, bySize.getBatches().get(0).getEvents().size());
        assertEquals("1", Uri.parse(bySize.getBatches().get(0).getUrl()).getQueryParameter("ri"));
        assertEquals("2", Uri.parse(bySize.currentBatch.getUrl()).getQueryParameter("ri"));

        // An expired batch is closed and the next one is the next record.
        EventBatchBuffer byAge = new EventBatchBuffer(100000, 0);
        // A maximum age of 0 makes the batch expire by the next add, which closes it.
        byAge.addEvents(patch, url);
        byAge.addEvents(patch, url);
        assertEquals(1, byAge.getBatches().size());
        // Record numbers come from the shared RecordingUrlBuilder, so they continue on from the
        // first buffer instead of restarting at 1.
        assertEquals("3", Uri.parse(byAge.currentBatch.getUrl()).getQueryParameter("ri"));

        // A new page closes the batch and starts again at record 1.
        url.updateFromSession(new SessionState(1, 2, false, true));
        byAge.addEvents(patch, url);
        // The session update closes the open batch, and the batch opened after it has pn 2 with ri
        // back at 1.
        assertEquals(2, byAge.getBatches().size());
        Uri page = Uri.parse(byAge.currentBatch.getUrl());
        assertEquals("1", page.getQueryParameter("ri"));
        assertEquals("2", page.getQueryParameter("pn"));
    }

    /**
     * Test clock whose elapsedRealtime returns whatever now holds, so frame lengths are exact.
     */
    static class StepClock extends MonotonicClock {
        long now;

        @Override
        public long elapsedRealtime() {
            return now;
        }
    }

    @Test
    public void slowFramesLowerTheQuality() {
        StepClock clock = new StepClock();
        // The sampler keeps the last three frame times.
        RecordingQuality quality = new RecordingQuality(new FrameTimeSampler(clock, 3));
        for (int frameMs : new int[]{10, 10, 10, 30}) {
            quality.startFrame();
            clock.now += frameMs;
            quality.recordFrame();
        }
        // The last three frames, 10, 10 and 30 ms, average about 16.7 ms, which gives scale 2 and
        // 200 ms between frames.
        assertEquals(2f, quality.getScaleFactor(), 0f);
        assertEquals(200, quality.getFrameIntervalMs());

        // The average of the last three frames reaches 20 ms.
        quality.startFrame();
        clock.now += 30;
        quality.recordFrame();
        // The window now holds 10, 30 and 30 ms, an average of about 23.3 ms.
        assertEquals(3f, quality.getScaleFactor(), 0f);
        assertEquals(100, quality.getFrameIntervalMs());

        // Twenty frames of 100 ms each move the level index to THIRD_MDPI_1FPS, read through
        // qualityLevels[levelIndex].
        for (int i = 0; i < 20; i++) {
            quality.startFrame();
            clock.now += 100;
            quality.recordFrame();
        }
        assertEquals(RecordingQuality.QualityLevel.THIRD_MDPI_1FPS, quality.qualityLevels[quality.levelIndex]);
    }

    @Test
    public void metadataKeepsTheBuildersViewAndUrl() {
        ReplayMetadata.MetadataBuilder builder = new ReplayMetadata.MetadataBuilder().setProjectId("pritalia").setUrl("app://cinema");
        // viewId is set on the builder's field directly, and build must carry it into the
        // metadata.
        builder.viewId = "v1";
        ReplayMetadata metadata = builder.build();
        assertEquals("v1", metadata.getViewId());
        assertEquals("app://cinema", metadata.getUrl());
    }

    /**
     * A 4 × 4 ARGB bitmap whose left two columns are one colour and right two another; passing the
     * same colour twice gives a single-colour picture.
     */
    static Bitmap picture(int left, int right) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                bitmap.setPixel(x, y, x < 2 ? left : right);
            }
        }
        return bitmap;
    }

    @Test
    public void equalPicturesAreSentOnceAndPlainOnesAsAColour() {
        BitmapHashGenerator generator = new BitmapHashGenerator();
        StyleChanges first = node(2, 0);
        StyleChanges second = node(3, 0);
        StyleChanges plain = node(4, 0);
        StyleChanges root = node(1, 0, first, second, plain);
        // The lambda renders green for plain and the same red and blue picture for the other two
        // nodes.
        generator.processTree(root, n -> n == plain ? picture(Color.GREEN, Color.GREEN) : picture(Color.RED, Color.BLUE), new FrameStore());

        // Equal pixels give equal hashes, and only the last node of such a set keeps its bitmap,
        // so the picture is sent once.
        assertEquals(first.getBitmapHash(), second.getBitmapHash());
        // The last of equal pictures carries it.
        assertNull(first.getBitmap());
        assertNotNull(second.getBitmap());
        // A single-colour picture gets no hash and is sent as its background colour instead.
        assertNull(plain.getBitmapHash());
        assertEquals(Color.GREEN, plain.getBackgroundColor());

        // Another text makes another hash; a cleared cache sends the picture again.
        StyleChanges text = node(5, 0);
        text.setText("other");
        text.finish();
        StyleChanges again = node(6, 0);
        generator.clearCache();
        generator.processTree(node(1, 0, text, again), n -> picture(Color.RED, Color.BLUE), new FrameStore());
        // The same pixels with a different text give a different hash, so the text is part of the
        // hash.
        assertNotEquals(second.getBitmapHash(), text.getBitmapHash());
        assertNotNull(text.getBitmap());
        // After clearCache the old hash is unknown again, so again carries its bitmap even though
        // its hash matches second's.
        assertEquals(second.getBitmapHash(), again.getBitmapHash());
        assertNotNull(again.getBitmap());
        assertFalse(again.getBitmap().equals(""));
    }
}

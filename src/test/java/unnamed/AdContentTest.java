/*
 * Checks that the adapter BannerAdCreator.createNetworkAdapter picks for a track item turns one
 * network's raw ad object into an AdInstance. That instance holds the network's id, the ad's
 * content as an AdMaterial and the ids of the line item the ad was shown by. shownBy parses a
 * one-line-item ad unit whose nw field names the network, so the track item it returns is what
 * selects the adapter; parse then reads the raw ad. The last test covers the two ways to get
 * nothing: no adapter for an unmatched network, and no instance for an object without an ad.
 */
package unnamed;

import com.baidu.mobad.feeds.NativeResponse;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.tracker.InnerTrackItem;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AdContentTest {

    /**
     * The ids li-1 and pos-1 set here come back later from lineItemInfo under the keys li and
     * nwad; with one entry in line_items, get(0) is that line item.
     */
    private static InnerTrackItem shownBy(Network network) throws JSONException {
        AdUnit adUnit = AdUnit.parse("test", "unit-1", new JSONObject(
                "{ad_type:3,line_items:[{id:'li-1',nw:" + network.getNetworkId() + ",nwad:'pos-1'}]}"));
        return InnerTrackItem.create().setLineItem(adUnit.getLineItems().get(0));
    }

    @Test
    public void baiduFeedAdGivesItsContent() throws Exception {
        final NativeResponse response = new NativeResponse(new JSONObject("{tit:'Baidu title',desc:'Baidu text',"
                + "button_text:'Open',icon:'http://127.0.0.1/i.png',curl:'http://127.0.0.1/c',w_picurl:'http://127.0.0.1/p.png',"
                + "pk:'com.example.app',appname:'Example',id:'ad-9',qk:'q1',buyer:'b1'}"));
        // The response is handed over inside a field named feedAd, not on its own, and the BAIDU
        // adapter still finds it; the last test shows that a plain Object with no such field gives
        // a null instance.
        Object adapter = new Object() {
            final NativeResponse feedAd = response;
        };

        AdInstance instance = BannerAdCreator.createNetworkAdapter(RuntimeEnvironment.getApplication(), shownBy(Network.BAIDU))
                .parse(adapter);

        assertEquals(Network.BAIDU.getNetworkId(), instance.networkId);
        AdMaterial material = instance.getMaterial();
        assertEquals("Baidu title", material.title);
        assertEquals("Baidu text", material.description);
        assertEquals("Open", material.buttonText);
        assertEquals("http://127.0.0.1/p.png", material.imageUrls.get(0));
        assertEquals("com.example.app", material.packageName);
        assertEquals(1, material.interactionType);
        assertEquals("ad-9", material.adId);
        // qk and buyer come out as two single-key objects, qk first, so this string check also
        // pins their order.
        assertEquals("[{\"qk\":\"q1\"},{\"buyer\":\"b1\"}]", material.extras.toString());
        assertEquals("li-1", instance.lineItemInfo.getString("li"));
        assertEquals("pos-1", instance.lineItemInfo.getString("nwad"));
    }

    @Test
    public void gdtBannerGivesItsContent() throws Exception {
        UnifiedBannerView banner = new UnifiedBannerView(RuntimeEnvironment.getApplication(), new JSONObject(
                "{title:'GDT title',description:'GDT text',image_url:'http://127.0.0.1/g.png',ad_id:'gdt-7'}"));

        // Unlike the BAIDU case, the banner view itself is what parse is given.
        AdInstance instance = BannerAdCreator.createNetworkAdapter(RuntimeEnvironment.getApplication(), shownBy(Network.GDT))
                .parse(banner);

        assertEquals(Network.GDT.getNetworkId(), instance.networkId);
        assertEquals("GDT title", instance.getMaterial().title);
        assertEquals("GDT text", instance.getMaterial().description);
        assertEquals("http://127.0.0.1/g.png", instance.getMaterial().imageUrls.get(0));
        assertEquals("gdt-7", instance.getMaterial().adId);
    }

    @Test
    public void anAdOfAnotherNetworkOrWithoutItsContentGivesNothing() throws Exception {
        // The UNKNOWN network gets no adapter at all, while the BAIDU adapter exists but returns
        // null for an object that holds no ad.
        assertNull(BannerAdCreator.createNetworkAdapter(RuntimeEnvironment.getApplication(), shownBy(Network.UNKNOWN)));
        assertNull(BannerAdCreator.createNetworkAdapter(RuntimeEnvironment.getApplication(), shownBy(Network.BAIDU))
                .parse(new Object()));
    }
}

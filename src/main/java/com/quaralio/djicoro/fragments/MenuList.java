/*
 * Shows a fixed vertical menu of sixteen entries and, on a tap, puts the matching screen into
 * R.id.main_container. findViews fills the entry list, creates the adapter, and copies the
 * highlighted index from the hosting MainActivity. A touch listener turns the tapped position into
 * a new fragment. It writes that position to both MainActivity.selectItem and the adapter, redraws
 * the list, and commits a replace transaction added to the back stack under a name for each
 * screen. When the network check fails, a tap only shows a toast. Switch positions must stay in
 * step with the order in addTOArray.
 */
package com.quaralio.djicoro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaralio.djicoro.R;
import com.quaralio.djicoro.activity.ApplicationDMPlayer;
import com.quaralio.djicoro.activity.MainActivity;
import com.quaralio.djicoro.adapters.MenuListAdpater;
import com.quaralio.djicoro.listners.RecyclerItemClickListener;
import com.quaralio.djicoro.modals.MenuListModal;
import com.quaralio.djicoro.phonemidea.CheckNetwork;

import java.util.ArrayList;
import java.util.List;

public class MenuList extends Fragment {
    RecyclerView rv_menulist;
    LinearLayoutManager layoutmanager;
    MenuListAdpater adpater;
    /**
     * Instance field holding the menu entries, so they persist across repeated onCreateView calls
     * on the same fragment object.
     */
    List<MenuListModal> menuListModals = new ArrayList<>();
    RelativeLayout innerlayout;
    Context context;
    /**
     * Kept only to hand on to the My Favorites and My Playlist screens; the transactions here use
     * getFragmentManager() instead.
     */
    FragmentManager fm;

    /**
     * The header layout and context are passed on unchanged to the screens this menu opens.
     */
    public MenuList(RelativeLayout innerlayout, Context context, FragmentManager fm) {
        this.innerlayout = innerlayout;
        this.context = context;
        this.fm = fm;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstance) {
        View view = inflater.inflate(R.layout.menu_list_item, container, false);
        findViews(view);
        lisnters();
        return view;
    }

    private void findViews(View view) {
        rv_menulist = view.findViewById(R.id.rv_menu_list);
        layoutmanager = new LinearLayoutManager(getActivity());
        layoutmanager.setOrientation(RecyclerView.VERTICAL);
        rv_menulist.setLayoutManager(layoutmanager);
        ImageView logo = innerlayout.findViewById(R.id.innerheader_logo);
        logo.setImageResource(R.drawable.whitelogo);
        // The entries must exist before the adapter is built over menuListModals on the next line.
        addTOArray();
        adpater = new MenuListAdpater(getContext(), menuListModals);
        // The cast requires the host activity to be MainActivity. Copying its selectItem keeps the
        // highlight on the screen chosen last when the menu view is rebuilt.
        adpater.selectItem = ((MainActivity) getActivity()).selectItem;
        rv_menulist.setAdapter(adpater);
    }

    private void addTOArray() {
        // Filling only an empty list stops a second onCreateView call on this instance from adding
        // all sixteen entries again. The log tag records which branch ran.
        if (menuListModals.isEmpty()) {
            menuListModals.add(new MenuListModal(R.drawable.icon_inner_menu_air, "On Air "));
            menuListModals.add(new MenuListModal(R.drawable.icon_inner_coromixes, "Coro Mixes"));
            menuListModals.add(new MenuListModal(R.drawable.icon_inner_engsingle, "English Singles"));
            menuListModals.add(new MenuListModal(R.drawable.icon_inner_latinsingle, "Latin Singles"));
            menuListModals.add(new MenuListModal(R.drawable.icon_inner_featuredartist, "Featured Albums"));
            menuListModals.add(new MenuListModal(R.drawable.dj_guestsss, "Guest Djs"));
            menuListModals.add(new MenuListModal(R.drawable.icon_inner_myfavraotes, "My Favorites"));
            menuListModals.add(new MenuListModal(R.drawable.icon_inner_myplalist, "My Playlist"));
            menuListModals.add(new MenuListModal(R.drawable.icon_inner_myevents, "My Events"));
            menuListModals.add(new MenuListModal(R.drawable.icon_inner_social_media, "Social Media"));
            menuListModals.add(new MenuListModal(R.drawable.icon_inner_myvedios, "Videos"));
            menuListModals.add(new MenuListModal(R.drawable.icon_inner_sponsored1, "Sponsored By"));
            menuListModals.add(new MenuListModal(R.drawable.icon_inner_sharemyapp, "Share My App"));
            menuListModals.add(new MenuListModal(R.drawable.icon_inner_notificaion, "Notifications"));
            menuListModals.add(new MenuListModal(R.drawable.menu_icon_gallary, "Gallery"));
            menuListModals.add(new MenuListModal(R.drawable.menu_vipsignup, "Vip List (Sign up)"));
            Log.d("mytag", "if->null");
        } else {
            Log.d("mytag", "else->full");
        }
    }

    private void lisnters() {
        // The listener reports the adapter position of the tapped row, which the switch below maps
        // to a screen.
        rv_menulist.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.d("mytag", "clickchua" + position);
                // The network check uses the application-wide context held statically by
                // ApplicationDMPlayer, not this fragment's context.
                if (CheckNetwork.isInternetAvailable(ApplicationDMPlayer.applicationContext)) {
                    switch (position) {
                        // Position 0, "On Air ", is the only screen here that also receives the
                        // context.
                        case 0:
                            Onair onair = new Onair(innerlayout, context);
                            ((MainActivity) getActivity()).selectItem = 0;
                            // The adapter's highlight is taken from the value just stored on the
                            // activity. notifyDataSetChanged redraws every row, so the previously
                            // highlighted row is cleared.
                            adpater.selectItem = ((MainActivity) getActivity()).selectItem;
                            adpater.notifyDataSetChanged();
                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                            // replace swaps out whatever is in main_container. addToBackStack lets
                            // Back undo this transaction and bring back the previous screen.
                            fragmentTransaction.replace(R.id.main_container, onair);
                            fragmentTransaction.addToBackStack("onair");
                            fragmentTransaction.commit();
                            break;
                        // Position 1, "Coro Mixes", gets only the header layout.
                        case 1:
                            CoroMixes coromixes = new CoroMixes(innerlayout);
                            ((MainActivity) getActivity()).selectItem = 1;
                            adpater.selectItem = ((MainActivity) getActivity()).selectItem;
                            adpater.notifyDataSetChanged();
                            FragmentTransaction fragmentTransaction_coromixes = getFragmentManager().beginTransaction();
                            fragmentTransaction_coromixes.replace(R.id.main_container, coromixes);
                            fragmentTransaction_coromixes.addToBackStack("coromixes");
                            fragmentTransaction_coromixes.commit();
                            break;
                        // Position 2, "English Singles", gets only the header layout.
                        case 2:
                            EnglishSingles englishSingles = new EnglishSingles(innerlayout);
                            ((MainActivity) getActivity()).selectItem = 2;
                            adpater.selectItem = ((MainActivity) getActivity()).selectItem;
                            adpater.notifyDataSetChanged();
                            FragmentTransaction fragmentTransaction_englishsingle = getFragmentManager().beginTransaction();
                            fragmentTransaction_englishsingle.replace(R.id.main_container, englishSingles);
                            fragmentTransaction_englishsingle.addToBackStack("englishsingle");
                            fragmentTransaction_englishsingle.commit();
                            break;
                        // Position 3, "Latin Singles", opens LatinSingles. It writes its title and
                        // logo into innerlayout and requests its first page when its view is
                        // created.
                        case 3:
                            LatinSingles latinSingles = new LatinSingles(innerlayout);
                            ((MainActivity) getActivity()).selectItem = 3;
                            adpater.selectItem = ((MainActivity) getActivity()).selectItem;
                            adpater.notifyDataSetChanged();
                            FragmentTransaction fragmentTransaction_latinsingle = getFragmentManager().beginTransaction();
                            fragmentTransaction_latinsingle.replace(R.id.main_container, latinSingles);
                            fragmentTransaction_latinsingle.addToBackStack("latinsingle");
                            fragmentTransaction_latinsingle.commit();
                            break;
                        // Position 4 is labelled "Featured Albums" but opens FeaturedArtist; the
                        // label and the class must be kept in step only by position.
                        case 4:
                            FeaturedArtist featuredArtist = new FeaturedArtist(innerlayout);
                            ((MainActivity) getActivity()).selectItem = 4;
                            adpater.selectItem = ((MainActivity) getActivity()).selectItem;
                            adpater.notifyDataSetChanged();
                            FragmentTransaction fragmentTransaction_featureartist = getFragmentManager().beginTransaction();
                            fragmentTransaction_featureartist.replace(R.id.main_container, featuredArtist);
                            fragmentTransaction_featureartist.addToBackStack("featureartist");
                            fragmentTransaction_featureartist.commit();
                            break;
                        // Position 5, "Guest Djs", opens GuestDj with the header layout.
                        case 5:
                            GuestDj guestDj = new GuestDj(innerlayout);
                            ((MainActivity) getActivity()).selectItem = 5;
                            adpater.selectItem = ((MainActivity) getActivity()).selectItem;
                            adpater.notifyDataSetChanged();
                            FragmentTransaction fragmentTransaction_guestdj = getFragmentManager().beginTransaction();
                            fragmentTransaction_guestdj.replace(R.id.main_container, guestDj);
                            fragmentTransaction_guestdj.addToBackStack("guestdj");
                            fragmentTransaction_guestdj.commit();
                            break;
                        // Position 6, "My Favorites", also receives the context and the fm passed
                        // to this menu.
                        case 6:
                            MyFavoites myfavorites = new MyFavoites(innerlayout, context, fm);
                            ((MainActivity) getActivity()).selectItem = 6;
                            adpater.selectItem = ((MainActivity) getActivity()).selectItem;
                            adpater.notifyDataSetChanged();
                            FragmentTransaction fragmentTransaction_myfavorites = getFragmentManager().beginTransaction();
                            fragmentTransaction_myfavorites.replace(R.id.main_container, myfavorites);
                            fragmentTransaction_myfavorites.addToBackStack("myfavorites");
                            fragmentTransaction_myfavorites.commit();
                            break;
                        // Position 7, "My Playlist", receives the same three arguments as position
                        // 6.
                        case 7:
                            MyPlayList myPlayList = new MyPlayList(innerlayout, context, fm);
                            ((MainActivity) getActivity()).selectItem = 7;
                            adpater.selectItem = ((MainActivity) getActivity()).selectItem;
                            adpater.notifyDataSetChanged();
                            FragmentTransaction fragmentTransaction_myplaylist = getFragmentManager().beginTransaction();
                            fragmentTransaction_myplaylist.replace(R.id.main_container, myPlayList);
                            fragmentTransaction_myplaylist.addToBackStack("myplaylist");
                            fragmentTransaction_myplaylist.commit();
                            break;
                        // Position 8, "My Events", is stacked under the name "events", unlike the
                        // field-like names used for the other entries.
                        case 8:
                            MyEvents myEvents = new MyEvents(innerlayout);
                            ((MainActivity) getActivity()).selectItem = 8;
                            adpater.selectItem = ((MainActivity) getActivity()).selectItem;
                            adpater.notifyDataSetChanged();
                            FragmentTransaction fragmentTransaction_mylist = getFragmentManager().beginTransaction();
                            fragmentTransaction_mylist.replace(R.id.main_container, myEvents);
                            fragmentTransaction_mylist.addToBackStack("events");
                            fragmentTransaction_mylist.commit();
                            break;
                        // Position 9, "Social Media", opens SocialMedia with the header layout.
                        case 9:
                            SocialMedia socialMedia = new SocialMedia(innerlayout);
                            ((MainActivity) getActivity()).selectItem = 9;
                            adpater.selectItem = ((MainActivity) getActivity()).selectItem;
                            adpater.notifyDataSetChanged();
                            FragmentTransaction fragmentTransaction_socialmedia = getFragmentManager().beginTransaction();
                            fragmentTransaction_socialmedia.replace(R.id.main_container, socialMedia);
                            fragmentTransaction_socialmedia.addToBackStack("socialmedia");
                            fragmentTransaction_socialmedia.commit();
                            break;
                        // Position 10, "Videos", also hides the player that MainActivity holds
                        // statically, after the transaction is committed.
                        case 10:
                            MyVedios myVedios = new MyVedios(innerlayout);
                            ((MainActivity) getActivity()).selectItem = 10;
                            adpater.selectItem = ((MainActivity) getActivity()).selectItem;
                            adpater.notifyDataSetChanged();
                            FragmentTransaction fragmentTransaction_myvedios = getFragmentManager().beginTransaction();
                            fragmentTransaction_myvedios.replace(R.id.main_container, myVedios);
                            fragmentTransaction_myvedios.addToBackStack("myvedios");
                            fragmentTransaction_myvedios.commit();
                            // Nothing here makes the player visible again; whatever restores it
                            // lies outside this class.
                            MainActivity.inner_player.setVisibility(View.GONE);
                            break;
                        // Position 11, "Sponsored By", opens SponsoredBy with the header layout.
                        case 11:
                            SponsoredBy sponsoredBy = new SponsoredBy(innerlayout);
                            ((MainActivity) getActivity()).selectItem = 11;
                            adpater.selectItem = ((MainActivity) getActivity()).selectItem;
                            adpater.notifyDataSetChanged();
                            FragmentTransaction fragmentTransaction_sponsorby = getFragmentManager().beginTransaction();
                            fragmentTransaction_sponsorby.replace(R.id.main_container, sponsoredBy);
                            fragmentTransaction_sponsorby.addToBackStack("sponsorby");
                            fragmentTransaction_sponsorby.commit();
                            break;
                        // Position 12, "Share My App", opens ShareOurApp with the header layout.
                        case 12:
                            ShareOurApp shareOurApp = new ShareOurApp(innerlayout);
                            ((MainActivity) getActivity()).selectItem = 12;
                            adpater.selectItem = ((MainActivity) getActivity()).selectItem;
                            adpater.notifyDataSetChanged();
                            FragmentTransaction fragmentTransaction_shareourapp = getFragmentManager().beginTransaction();
                            fragmentTransaction_shareourapp.replace(R.id.main_container, shareOurApp);
                            fragmentTransaction_shareourapp.addToBackStack("shareourapp");
                            fragmentTransaction_shareourapp.commit();
                            break;
                        // Position 13, "Notifications", opens this package's Notification
                        // fragment, not the Android notification class.
                        case 13:
                            Notification notification = new Notification(innerlayout);
                            ((MainActivity) getActivity()).selectItem = 13;
                            adpater.selectItem = ((MainActivity) getActivity()).selectItem;
                            adpater.notifyDataSetChanged();
                            FragmentTransaction fragmentTransaction_notify = getFragmentManager().beginTransaction();
                            fragmentTransaction_notify.replace(R.id.main_container, notification);
                            fragmentTransaction_notify.addToBackStack("notify");
                            fragmentTransaction_notify.commit();
                            break;
                        // Position 14, "Gallery", opens EventGallery and, like position 10, hides
                        // MainActivity's static player.
                        case 14:
                            EventGallery eventGallery = new EventGallery(innerlayout);
                            ((MainActivity) getActivity()).selectItem = 14;
                            adpater.selectItem = ((MainActivity) getActivity()).selectItem;
                            adpater.notifyDataSetChanged();
                            FragmentTransaction fragmentTransaction_eventgallery = getFragmentManager().beginTransaction();
                            fragmentTransaction_eventgallery.replace(R.id.main_container, eventGallery);
                            fragmentTransaction_eventgallery.addToBackStack("eventgallery");
                            fragmentTransaction_eventgallery.commit();
                            MainActivity.inner_player.setVisibility(View.GONE);
                            break;
                        // Position 15, "Vip List (Sign up)", is the last entry. The switch has no
                        // default case, so any other position changes nothing.
                        case 15:
                            VipSignup vipSignup = new VipSignup(innerlayout);
                            ((MainActivity) getActivity()).selectItem = 15;
                            adpater.selectItem = ((MainActivity) getActivity()).selectItem;
                            adpater.notifyDataSetChanged();
                            FragmentTransaction vipsignup = getFragmentManager().beginTransaction();
                            vipsignup.replace(R.id.main_container, vipSignup);
                            vipsignup.addToBackStack("vipsignup");
                            vipsignup.commit();
                            break;
                    }
                } else {
                    // Offline, a tap leaves both the highlight and the current screen unchanged
                    // and only shows this toast.
                    Toast.makeText(ApplicationDMPlayer.applicationContext, "No Internet Connection", Toast.LENGTH_SHORT).show();

                }
            }
        }));
    }
}

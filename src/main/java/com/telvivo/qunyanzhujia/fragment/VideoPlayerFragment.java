/*
 * Plays one video whose location and kind come from the launching intent's "PATH" and "TYPE"
 * extras, with a standard media controller.
 */
package com.telvivo.qunyanzhujia.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.telvivo.base.lib.base.BaseFragment;
import com.telvivo.qunyanzhujia.R;

public class VideoPlayerFragment extends BaseFragment {

    private VideoView video_player_view;
    private String path;
    private String type;

    public static VideoPlayerFragment newInstance(){
        return new VideoPlayerFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.path = getActivity().getIntent().getStringExtra("PATH");
        this.type = getActivity().getIntent().getStringExtra("TYPE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, (ViewGroup) inflater.inflate(R.layout.frag_video_player, container, false), savedInstanceState);
    }

    @Override
    protected void initView(View contentView) {
        video_player_view = (VideoView) contentView.findViewById(R.id.video_player_view);
        // TYPE must be present, since equals is called on it; any value other than "Internet" or
        // "Local" leaves the view idle.
        if(type.equals("Internet")){ //外网视频播放
            playerNetVideo(this.path);
        }else if(type.equals("Local")){
            playerLocalVideo(this.path);
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void loadData() {

    }

    private void playerLocalVideo(String path){
        MediaController controller = new MediaController(getActivity());
        video_player_view.setMediaController(controller);
        // Local paths are parsed as a URI, while playerNetVideo passes the string to setVideoPath.
        Uri uri = Uri.parse(path);
        video_player_view.setVideoURI(uri);
        video_player_view.start();
    }

    private void playerNetVideo(String path){
        MediaController controller = new MediaController(getActivity());
        video_player_view.setMediaController(controller);
        video_player_view.setVideoPath(path);
        video_player_view.start();
    }
}

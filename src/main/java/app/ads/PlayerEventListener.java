/*
 * Declares the callbacks through which a player reports changes that can affect playback, from
 * timeline, tracks and loading to errors, metadata and text cues. The interface itself is
 * deprecated. Implementers must supply every method, since none has a default body.
 */
package app.ads;

import java.util.List;

/** A listener for events that might affect playback. */
@Deprecated
public interface PlayerEventListener {

  void onTimelineChanged(MediaTimeline timeline, int reason);

  void onMediaItemTransition(MediaEntry mediaItem, int reason);

  void onTracksChanged(TrackGroups trackGroups, TrackSelections trackSelections);

  void onIsLoadingChanged(boolean isLoading);

  /**
   * Delivers playWhenReady together with the playback state, while onPlayWhenReadyChanged reports
   * it alone with a reason.
   */
  @Deprecated
  void onPlaybackStateChanged(boolean playWhenReady, int playbackState);

  void onPlayWhenReadyChanged(boolean playWhenReady, int reason);

  void onSuppressionReasonChanged(int suppressionReason);

  @Deprecated
  void onSeekProcessed();

  void onPlayingAdChanged(boolean isPlayingAd);

  void onRepeatModeChanged(int repeatMode);

  void onMediaInfoChanged(MediaInfo mediaInfo);

  void onPositionDiscontinuity(PlaybackPosition oldPosition, PlaybackPosition newPosition, int reason);

  void onMetadata(TimedMetadata metadata);

  void onPlaybackParametersChanged(PlaybackSettings playbackParameters);

  void onPlayerError(PlayerError error);

  void onCues(List<TextCue> cues);

}

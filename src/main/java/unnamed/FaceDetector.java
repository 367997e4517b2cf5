/*
 * Turns camera preview frames into on-screen guidance and liveness decisions. onFrame accepts one
 * frame while the volatile detecting flag is clear and hands it to detectFrame through
 * AsyncRunner. detectFrame runs the YoutuLiveCheck detector, plus an eye-closure pose check when
 * that is enabled, and passes the FaceStatus to handleFaceStatus. That method reads
 * verifyStatus.b() and verifyStatus.d(). It then either checks face size, position, angles and
 * landmark visibility, showing red tips or advancing with verifyStatus.a(3), or judges the
 * requested action and calls onLivenessPassed. Thresholds are parsed from WbCloudFaceVerifySdk in
 * the constructor, and setVerifyStatus must be called before frames arrive because verifyStatus is
 * dereferenced without a null check.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;

import com.tencent.youtuface.YoutuFaceReflect;
import com.tencent.youtulivecheck.YoutuLiveCheck;
import com.tencent.youtulivecheck.YoutuLiveCheck.FaceStatus;
import com.webank.facelight.config.FaceVerifyConfig;
import com.webank.facelight.listerners.WbCloudFaceNoFaceListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;
import com.webank.simple.wbanalytics.WBSimpleAnalyticsService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * 人脸检测
 */
public class FaceDetector {
	/**
	 * Context used for resource lookups, the analytics event, the sound pool and the files
	 * directory that receives the best photo.
	 */
	private Context context;
	/**
	 * Created once in the constructor; detection, best-photo capture (StartLiveCheck and
	 * EndLiveCheck) and the result image all go through this one instance.
	 */
	private YoutuLiveCheck youtuLiveCheck = null;
	private byte[] frameData = null; // NV21 YUV 图像数据
	/**
	 * detectFrame writes and returns this field, so it always holds the most recent detector
	 * result.
	 */
	private YoutuLiveCheck.FaceStatus faceStatus = null;
	private WbCloudFaceVerifySdk verifySdk = WbCloudFaceVerifySdk.getInstance();
	/**
	 * Every use checks this view for null, so frames that arrive before setFaceLiveView only log.
	 */
	FaceLiveView faceLiveView;
	// 标记上一帧是否检测完毕，防止线程堆积
	private volatile boolean detecting;
	// 任一检测结果未达预期
	private boolean blueFlipPending;
	// 页面销毁中标记
	private boolean destroying;
	// 动作完成提示音
	private SoundPool soundPool;
	// 动作通过后置为 true，计时结束后复位
	private boolean actionPassed;
	// 人脸框位置
	private RectF faceBgRect;
	// 人脸框面积
	private float faceBgArea;
	// 红变蓝时连续合格帧计数
	private int blueCount;
	// 是否已开始拿最佳照片
	private boolean bestPhotoStarted;
	// 检测到人脸的埋点只上报一次
	private boolean faceReported;
	/**
	 * Its b(), c() and d() values select the branches in handleFaceStatus, and it must be set
	 * before the first onFrame call.
	 */
	private FaceVerifyStatus verifyStatus;
	/**
	 * 超时配置
	 */
	private int outOfTime;

	/**
	 * 光线好人脸框面积百分比小值
	 */
	private float lightFaceAreaMin;
	/**
	 * 光线好人脸框面积百分比大值
	 */
	private float lightFaceAreaMax;
	/**
	 * 光线好人脸侧脸范围小值
	 */
	private float lightFaceYawMin;
	/**
	 * 光线好人脸侧脸范围大值
	 */
	private float lightFaceYawMax;
	/**
	 * 光线好人脸抬头范围小值
	 */
	private float lightFacePitchMin;
	/**
	 * 光线好人脸低头范围大值
	 */
	private float lightFacePitchMax;
	/**
	 * 光线好人脸歪头范围小值
	 */
	private float lightFaceRollMin;
	/**
	 * 光线好人脸歪头范围大值
	 */
	private float lightFaceRollMax;
	/**
	 * 光线好的面部遮挡百分比
	 */
	private float lightPointsPercent;
	/**
	 * 光线好的面部遮挡可见度
	 */
	private float lightPointsVis;
	// 连续相同红色提示语的次数
	private int sameTipCount;
	/**
	 * 预览界面宽度
	 */
	private int previewWidth;
	// 原先有人脸，但之后掉帧在活体中的算
	private boolean hadFace;
	/**
	 * Last FRPoseCheck return: 1 counts as a closed-eye frame, 0 resets the count quietly, and any
	 * other value resets it and logs an error.
	 */
	private int poseCheckResult;
	/**
	 * Consecutive closed-eye frames; the close-eyes tip appears only once this exceeds 2, that is,
	 * from the third consecutive frame.
	 */
	private int closeEyesFrameCount;
	/**
	 * Notified by resetDetection whenever the action phase loses the face, either because no face
	 * is found or because it leaves the box.
	 */
	private WbCloudFaceNoFaceListener noFaceListener;

	/**
	 * Configuration is read here, so verifySdk must already hold its settings; loadConfig throws
	 * if a threshold string cannot be parsed as a number.
	 */
	public FaceDetector(Context context,
			WbCloudFaceNoFaceListener noFaceListener) {
		this.context = context;
		this.noFaceListener = noFaceListener;
		String liveSequences = verifySdk.getLiveSequences();
		if (youtuLiveCheck == null) {
			youtuLiveCheck = new YoutuLiveCheck();
		}

		// The blink safety level and the completion sound are set up only when the sequence
		// contains "2", the same value whose action branch below logs blink.
		if (liveSequences.contains("2")) {
			YoutuLiveCheck.setSafetyLevel(verifySdk.getBlinkSafetyLevel());
			WLogger.d("FaceDetect",
					"blink safelevel=" + YoutuLiveCheck.getSafetyLevel());
			// With voice enabled but no "2" in the sequence, soundPool stays null and
			// onLivenessPassed skips playback.
			if (verifySdk.isPlayVoice()) {
				initSound();
			}
		}

		loadConfig();
	}

	public void setVerifyStatus(FaceVerifyStatus verifyStatus) {
		this.verifyStatus = verifyStatus;
	}

	/**
	 * 处理人脸状态
	 * 
	 * @param faceStatus 人脸状态
	 */
	private void handleFaceStatus(FaceStatus faceStatus) {

		// Read once per frame, so every branch below compares against the same values even if
		// verifyStatus changes meanwhile.
		int currentStatus = verifyStatus.b();
		int currentStep = verifyStatus.d();

		// 检测终止状态
		if (destroying || currentStatus == 1
				|| currentStatus == 5
				|| currentStatus == 7
				|| currentStatus == 6
				|| currentStatus == 8
				|| actionPassed || isOutOfTime(currentStatus, currentStep)) {
			// Frames are ignored while destroying, when currentStatus is 1, 5, 6, 7 or 8, while
			// actionPassed waits for its ticker, or once isOutOfTime fires; onFrame and
			// detectFrame check the same terminal values.
			return;
		}

		// 如果人脸为空，展示提示
		if (faceStatus == null) {
			WLogger.i("FaceDetect", "faceStatus null");

			// hadFace makes each face-to-no-face transition count once, so a run of empty frames
			// adds one. When getControlCount() exceeds 9, verifyStatus.a(7) is called, and later
			// frames return early at the top.
			if (hadFace) {// 之前是有人脸的
				hadFace = false;
				verifySdk.addControlCount();
				WLogger.d("FaceDetect",
						"noface after control count=" + verifySdk.getControlCount());
				if (verifySdk.getControlCount() > 9) {
					WLogger.e("FaceDetect", "风险控制超过次数，错误退出！");
					verifyStatus.a(7);
				}
			}
			// In the action phase a lost face restarts detection instead of showing a tip;
			// isReset() keeps repeated empty frames from resetting again.
			if (currentStatus == 4) {
				WLogger.e("FaceDetect", "live check detect red!");
				if (verifySdk.isReset()) {
					WLogger.d("FaceDetect", "already in reset");
				} else {
					resetDetection();
				}
			} else {
				showTip(ResourceIds3.StringRes2.wbcf_light_no_face);
			}
		} else {
			WLogger.d("FaceDetect", "is Ever Face!");
			hadFace = true;
			
			// faceReported keeps the facepage_has_face event to one report per FaceDetector
			// instance.
			if (!faceReported) {
				WBSimpleAnalyticsService.trackCustomKVEvent(context, "facepage_has_face", null, null);
				faceReported = true;
			}

			// 准备阶段：寻找人脸，检测位置与姿态，展示提示
			if (currentStatus == 2
					|| currentStatus == 3) {

				if (FaceVerifyConfig.getInstance().displayInfoInUI()
						&& faceLiveView != null) {
					this.faceLiveView
							.showAngleInfo("p|y|r=" + String.valueOf(faceStatus.pitch)
									+ "|" + String.valueOf(faceStatus.yaw) + "|"
									+ String.valueOf(faceStatus.roll));
				}
				// buildRect works in frame coordinates; toScreenRect maps the box into the view so
				// it can be compared with getFaceBgRect.
				Rect YTRect = buildRect(faceStatus);
				WLogger.d("FaceDetect", "YTRect=" + YTRect.toString());
				if (faceLiveView == null) {
					WLogger.e("FaceDetect", "mFaceLiveView null");
				} else {
					RectF YTScreenRect = this.faceLiveView.toScreenRect(YTRect);
					// 绘制人脸框到屏幕上
					this.faceLiveView.drawFaceRect(YTScreenRect);
					// Refreshed on each preparation frame; the action branch reuses faceBgRect
					// without refreshing it, so it keeps the value from the last frame that
					// reached here.
					faceBgRect = faceLiveView.getFaceBgRect();
					faceBgArea = faceBgRect.width() * faceBgRect.height();

					float faceArea = YTScreenRect.width()
							* YTScreenRect.height();

					WLogger.d("FaceDetect", "faceArea=" + faceArea);

					if (faceBgRect.contains(YTScreenRect)) { // 人脸在区域内

						WLogger.d("FaceDetect",
								"faceArea=" + faceArea + "; faceBgArea="
										+ faceBgArea);
						// Example: a 400 x 500 box has area 200000; a 300 x 400 face gives 120000
						// and percent 0.6, which must lie within lightFaceAreaMin and
						// lightFaceAreaMax to reach the position and angle checks.
						float percent = faceArea / faceBgArea;

						WLogger.d("FaceDetect", "人脸占人脸框的percent=" + percent);

						if (FaceVerifyConfig.getInstance().displayInfoInUI()) {
							WLogger.d("FaceDetect", "displayInfoInUI");
							if (faceLiveView != null) {
								this.faceLiveView.showPercentInfo("percent=" + percent);
							}
						}

						if (percent < lightFaceAreaMin) {
							WLogger.e("FaceDetect", "人脸太小！");
							// 人脸太小，请移动到人像框内
							showTip(ResourceIds3.StringRes2.wbcf_light_near);
						} else if (percent > lightFaceAreaMax) {
							WLogger.e("FaceDetect", "人脸太大！");
							// 太大。
							showTip(ResourceIds3.StringRes2.wbcf_light_faraway);
						} else {
							WLogger.i("FaceDetect", "人脸大小合适！");

							// 人脸顶部位于人像框上方 1/8 以内时，提示下移一点
							if (YTScreenRect.top < faceBgRect.top
									+ faceBgRect.height() / 8) {
								WLogger.e("FaceDetect", "人脸下移一点！");
								showTip(ResourceIds3.StringRes2.wbcf_out_box);
							} else if (faceStatus.yaw < lightFaceYawMin
									|| faceStatus.yaw > lightFaceYawMax) {
								WLogger.w("FaceDetect", "侧脸了 yaw=" + faceStatus.yaw);
								showTip(ResourceIds3.StringRes2.wbcf_no_head_side);
							} else if (faceStatus.pitch < lightFacePitchMin) {
								WLogger.w("FaceDetect",
										"仰头了 pitch=" + faceStatus.pitch);
								showTip(ResourceIds3.StringRes2.wbcf_no_head_up);
							} else if (faceStatus.pitch > lightFacePitchMax) {
								WLogger.w("FaceDetect",
										"低头了 pitch=" + faceStatus.pitch);
								showTip(ResourceIds3.StringRes2.wbcf_no_head_down);
							} else if (faceStatus.roll < lightFaceRollMin
									|| faceStatus.roll > lightFaceRollMax) {
								WLogger.w("FaceDetect", "歪头了 roll=" + faceStatus.roll);
								showTip(ResourceIds3.StringRes2.wbcf_no_head_side);
							} else {
								WLogger.i("FaceDetect", "人脸端正！");
								// Occlusion counts the landmarks whose pointsVis is below
								// lightPointsVis. The eye checks only set a flag, so both sides
								// are logged before one tip, while the nose and mouth checks
								// return at once.
								boolean eyesHasSomething = false;
								// 统计各部位可见度低于阈值的配准点数，超过阈值即认为被遮挡
								int leftEyeCount = 0;
								// 提示紧张的标记次数阀值
								int vagueEyeThreshold = (int) (17 * lightPointsPercent);
								WLogger.d("FaceDetect",
										"左眼部配准点阈值=" + vagueEyeThreshold);
								// The left side uses indices 0-7, 16-23 and 88, and the right side
								// mirrors it with 8-15, 24-31 and 89, so pointsVis needs at least
								// 90 entries.
								for (int i = 0; i < 8; i++) {
									if (faceStatus.pointsVis[i] < lightPointsVis) {
										leftEyeCount++;
									}
								}
								for (int i = 16; i < 24; i++) {
									if (faceStatus.pointsVis[i] < lightPointsVis) {
										leftEyeCount++;
									}
								}
								if (faceStatus.pointsVis[88] < lightPointsVis) {
									leftEyeCount++;
								}

								if (leftEyeCount > vagueEyeThreshold) {
									WLogger.d("FaceDetect",
											"左眼部被挡住，count=" + leftEyeCount);
									eyesHasSomething = true;
								}

								int rightEyeCount = 0;
								// 提示紧张的标记次数阀值
								vagueEyeThreshold = (int) (17 * lightPointsPercent);
								WLogger.d("FaceDetect",
										"右眼部配准点阈值=" + vagueEyeThreshold);
								for (int i = 8; i < 16; i++) {
									if (faceStatus.pointsVis[i] < lightPointsVis) {
										rightEyeCount++;
									}
								}
								for (int i = 24; i < 32; i++) {
									if (faceStatus.pointsVis[i] < lightPointsVis) {
										rightEyeCount++;
									}
								}
								if (faceStatus.pointsVis[89] < lightPointsVis) {
									rightEyeCount++;
								}

								if (rightEyeCount > vagueEyeThreshold) {
									WLogger.d("FaceDetect",
											"右眼部被挡住，count=" + rightEyeCount);
									eyesHasSomething = true;
								}
								if (eyesHasSomething) {
									showTip(ResourceIds3.StringRes2.wbcf_no_eyes);
								} else {
									int noseCount = 0;
									// 提示紧张的标记次数阀值
									vagueEyeThreshold = (int) (13 * lightPointsPercent);
									WLogger.d("FaceDetect",
											"鼻子配准点阈值=" + vagueEyeThreshold);
									// 鼻子
									// 32-44
									for (int i = 32; i < 45; i++) {
										if (faceStatus.pointsVis[i] < lightPointsVis) {
											noseCount++;
										}
									}

									if (noseCount > vagueEyeThreshold) {
										WLogger.d("FaceDetect",
												"鼻子被挡住，count=" + noseCount);
										showTip(ResourceIds3.StringRes2.wbcf_no_nose);
										return;
									}

									int mouthCount = 0;
									// 提示紧张的标记次数阀值
									vagueEyeThreshold = (int) (22 * lightPointsPercent);
									WLogger.d("FaceDetect",
											"嘴巴配准点阈值=" + vagueEyeThreshold);
									// 嘴巴
									for (int i = 45; i < 67; i++) {
										if (faceStatus.pointsVis[i] < lightPointsVis) {
											mouthCount++;
										}
									}
									if (mouthCount > vagueEyeThreshold) {
										WLogger.d("FaceDetect",
												"嘴巴被挡住，count=" + mouthCount);
										showTip(ResourceIds3.StringRes2.wbcf_no_mouth);
										return;
									}

									// 开启闭眼提示且连续闭眼帧超过2帧
									if (verifySdk.isEnableCloseEyes()
											&& closeEyesFrameCount > 2) {
										WLogger.e("FaceDetect", "需要提示闭眼了");
										showTip(ResourceIds3.StringRes2.wbcf_no_close_eyes);
										return;
									}

									WLogger.i("FaceDetect",
											String.valueOf(faceStatus.illumination_score)
													+ " 角度p|y|r="
													+ String.valueOf(faceStatus.pitch)
													+ "|"
													+ String.valueOf(faceStatus.yaw)
													+ "|"
													+ String.valueOf(faceStatus.roll)
													+ " 模糊度="
													+ String.valueOf(faceStatus.blur_score));

									// Any red tip sets blueFlipPending and clears blueCount, so
									// recovery needs a run of passing frames: at counts 0, 1 and 2
									// it only increments, and the fourth consecutive pass
									// (blueCount 3) clears the flag. A failing frame in between
									// calls showTip and starts over.
									if (blueFlipPending) {
										WLogger.d("FaceDetect",
												"红想变蓝，blueCount=" + blueCount);
										//连续3次以上，才允许切换成功
										if (blueCount > 2) {
											WLogger.d("FaceDetect", "红变蓝成功！");
											blueFlipPending = false;

											// Only currentStatus 2 advances with
											// verifyStatus.a(3); in status 3 a passing run just
											// clears the pending flag.
											if (currentStatus == 2) {
												WLogger.i("FaceDetect", "=================END FindFace======================");
												resetTipColors();
												verifyStatus.a(3);
											}
										}
										blueCount++;
									} else {
										if (currentStatus == 2) {
											WLogger.i("youtu", "=================END FindFace======================");
											resetTipColors();
											verifyStatus.a(3);
										}
									}
								}
							}
						}
					} else if (faceArea >= faceBgArea) {
						WLogger.e("FaceDetect", "人脸大于框框！");
						// 人脸超出人像框,请移动到人像框内
						showTip(ResourceIds3.StringRes2.wbcf_light_faraway);
					} else {
						WLogger.d("FaceDetect", "框框不包含人脸。");
						//挪出来提醒就好
						showTip(ResourceIds3.StringRes2.wbcf_out_box);
					}
				}
			} else if (currentStatus == 4) { // 动作状态，检测动作

				WLogger.e("FaceDetect", "\u4eba\u8138\u5728\u5c4f\u5e55\u5185\uff01");

				// This phase uses faceBgRect from the preparation frames and does not draw the
				// face box.
				Rect YTRect = buildRect(faceStatus);

				WLogger.d("FaceDetect", "YTRect=" + YTRect.toString());

				if (faceLiveView == null) {
					WLogger.e("FaceDetect", "mFaceLiveView null");
				} else {
					RectF YTScreenRect = this.faceLiveView.toScreenRect(YTRect);
					WLogger.d("FaceDetect", "YTScreenRect=" + YTRect.toString());
					WLogger.d("FaceDetect", "mFaceBgRect=" + faceBgRect.toString());

					if (faceBgRect.contains(YTScreenRect)) { // 人脸在区域内
						// Actions are judged only at currentStep 2; other steps with the face
						// inside the box do nothing here.
						if (currentStep == 2) {
							// bestPhotoStarted makes StartLiveCheck run once per action phase;
							// resetDetection clears it so the next phase starts capture again.
							if (verifyStatus.f() && !bestPhotoStarted) {
								WLogger.d("FaceDetect", "开始拿最佳照片");
								youtuLiveCheck.StartLiveCheck();
								// 开始拿最佳照片
								bestPhotoStarted = true;
							}

							WLogger.i("FaceDetect",
									String.valueOf(faceStatus.illumination_score)
											+ " 角度p|y|r="
											+ String.valueOf(faceStatus.pitch) + "|"
											+ String.valueOf(faceStatus.yaw) + "|"
											+ String.valueOf(faceStatus.roll));
							// Runs on every step-2 frame, so tip colours return to normal as soon
							// as the action phase sees the face in the box.
							resetTipColors();
							//动作模式，检查动作。
							int actionType = verifyStatus.c();
							if (actionType == 2) {
								WLogger.d("FaceDetect", "blink nowTime=" + System.currentTimeMillis());
								if (System.currentTimeMillis() - verifyStatus.a() > 300) {
									if (faceStatus.liveness_eye == 1) {
										WLogger.i("FaceDetect", "liveness_eye wbcf_blinking"
												+ " pass");
										onLivenessPassed();
									} else {
										WLogger.i("FaceDetect", "liveness_eye wbcf_blinking"
												+ " fail");
									}
								}
							} else if (actionType == 3) {
								if (System.currentTimeMillis() - verifyStatus.a() > 300) {
									if (faceStatus.liveness_mouth == 1) {
										WLogger.i("FaceDetect", "liveness_mouth open pass");
										onLivenessPassed();
									} else {
										WLogger.i("FaceDetect", "liveness_mouth open fail");
									}
								}
							} else if (actionType == 1) {
								if (System.currentTimeMillis() - verifyStatus.a() > 300) {
									if (faceStatus.liveness_head == 1) {
										WLogger.i("FaceDetect", "liveness_head shaking pass");
										onLivenessPassed();
									} else {
										WLogger.i("FaceDetect", "liveness_head shaking fail");
									}
								}
							}
						}
					} else {
						// Leaving the box during the action resets detection, guarded by isReset
						// exactly as the no-face case is.
						WLogger.e("FaceDetect", "活体检测过程中人脸偏移出框或者遮挡");
						if (verifySdk.isReset()) {
							WLogger.d("FaceDetect", "already in reset");
						} else {
							resetDetection();
						}
					}
				}
			}
		}
	}

	/**
	 * 检测连续帧检测耗时是否超时
	 * 
	 * @param currentStatus current status
	 * @param currentStep   current step
	 * @return out of time value{@code true} ，or {@code false}
	 */
	private boolean isOutOfTime(int currentStatus, int currentStep) {

		// No timeout applies while currentStatus is 4 at steps 1 and 3; otherwise the elapsed
		// milliseconds since verifyStatus.a() are compared with outOfTime.
		if ((currentStatus == 4)
				&& (currentStep == 3 || currentStep == 1)) {
			return false;
		}

		// verifyStatus.a(6) is posted to the UI thread, so returning true stops this frame before
		// that runs; once it has run, later frames stop at the status 6 check.
		if (System.currentTimeMillis() - verifyStatus.a() > outOfTime) {
			ThreadOperate.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					WLogger.d("FaceDetect", "finish report out of time, set current Status OUTOFTIME");
					verifyStatus.a(6);
				}
			});
			return true;
		}

		return false;
	}

	/**
	 * @param faceStatus 人脸状态
	 * @return Rect object
	 */
	private Rect buildRect(FaceStatus faceStatus) {
		// Detector coordinates are doubled when previewWidth exceeds 640. Example with scale 2 and
		// x=100, y=50, w=80, h=90: left 220, top 80, right 340, bottom 260, so the box is 40
		// narrower and shifted up 20 with its height kept.
		int scale = 1;
		//如果预览宽度大于640，则点*2
		if (previewWidth > 640) {
			scale = 2;
		}

		Rect YTRect = new Rect((faceStatus.x * scale) + 20,
				(faceStatus.y * scale) - 20,
				(faceStatus.x * scale) - 20 + (faceStatus.w * scale),
				(faceStatus.y * scale) - 20 + (faceStatus.h * scale));

		return YTRect;
	}

	/**
	 * 显示错误提示
	 * @param tip 提示语
	 */
	private void showTip(final int tip) {
		// While destroying, no tip is shown and the flip state is left unchanged.
		if (destroying) {
			WLogger.d("FaceDetect", "isDestroying");
			return;
		}
		// Any red tip restarts the count of passing frames needed to turn back.
		blueCount = 0;

		// The first tip, or any tip while not already red, is shown at once. Once red, a tip must
		// repeat: B after A only records B, three more B frames raise sameTipCount to 3, and the
		// fifth B is shown and the counter cleared.
		if (!blueFlipPending || lastRedStatus == 0) { // 蓝变红或者第一次变红
			WLogger.d("FaceDetect", "直接切换 蓝变红或者第一次变红 lastRedStatus=" + lastRedStatus + ";new=" + tip);
			sameTipTextReset(tip);
		} else {
			// 已是红色，切换提示语需连续多次相同
			if (sameTipCount > 2) {
				WLogger.d("FaceDetect", "已切换成提示语=" + context.getResources().getText(tip));

				ThreadOperate.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (faceLiveView != null) {
							if (verifySdk.getColorMode().equals("custom")) {
								faceLiveView.setTipTextColor(context.getResources().getColor(ResourceIds3.ColorRes2.wbcf_custom_tips_text_error));
								faceLiveView.setBorderColor(context.getResources().getColor(ResourceIds3.ColorRes2.wbcf_custom_border_error));
							} else {
								faceLiveView.setTipTextColor(context.getResources().getColor(ResourceIds3.ColorRes2.wbcf_red));
								faceLiveView.setBorderColor(context.getResources().getColor(ResourceIds3.ColorRes2.wbcf_red));
							}
							faceLiveView.showTipText(tip);
						}
					}
				});
				sameTipCount = 0;
				lastRedStatus = tip;
			} else {
				WLogger.d("FaceDetect", "红色想要切换提示语，上一次=" + lastRedStatus + ";new=" + tip);
				// 连续3次以上相同提示才切换
				if (lastRedStatus == tip) {
					sameTipCount++;
					WLogger.d("FaceDetect", "sameCount+1, now samCount=" + sameTipCount);
				} else {
					WLogger.d("FaceDetect", "不足三次，切换提示语失败");
					sameTipCount = 0;
					lastRedStatus = tip;
				}
			}
		}

		// Keeps the red state pending so handleFaceStatus requires a run of passing frames before
		// advancing.
		blueFlipPending = true;

		// A tip arriving while verifyStatus.b() is 4 calls verifyStatus.a(2).
		if (verifyStatus.b() == 4) {
			WLogger.e("FaceDetect", "准备时无脸！重新开始！");
			verifyStatus.a(2);
		}
	}

	/**
	 * 直接切换为红色提示语
	 */
	private void sameTipTextReset(final int tip) {
		// Records tip as the current red tip before posting the change, so later showTip calls
		// compare against it.
		sameTipCount = 0;
		lastRedStatus = tip;
		ThreadOperate.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (faceLiveView != null) {
					// Custom mode uses its own error colours; every other mode uses wbcf_red for
					// both text and border.
					if (verifySdk.getColorMode().equals("custom")) {
						faceLiveView.setTipTextColor(context.getResources().getColor(ResourceIds3.ColorRes2.wbcf_custom_tips_text_error));
						faceLiveView.setBorderColor(context.getResources().getColor(ResourceIds3.ColorRes2.wbcf_custom_border_error));
					} else {
						faceLiveView.setTipTextColor(context.getResources().getColor(ResourceIds3.ColorRes2.wbcf_red));
						faceLiveView.setBorderColor(context.getResources().getColor(ResourceIds3.ColorRes2.wbcf_red));
					}
					faceLiveView.showTipText(tip);
				}
			}
		});
	}

	/**
	 * 加载配置型数据
	 */
	private void loadConfig() {
		// Read once per instance; outOfTime is used as milliseconds by isOutOfTime and
		// lightPointsPercent scales the landmark limits.
		outOfTime = Integer.valueOf(verifySdk.getOutoftime());
		lightFaceAreaMin = Float.parseFloat(verifySdk.getLightFaceAreaMin());
		lightFaceAreaMax = Float.parseFloat(verifySdk.getLightFaceAreaMax());
		lightFaceYawMin = Float.parseFloat(verifySdk.getLightFaceYawMin());
		lightFaceYawMax = Float.parseFloat(verifySdk.getLightFaceYawMax());
		lightFacePitchMin = Float.parseFloat(verifySdk.getLightFacePitchMin());
		lightFacePitchMax = Float.parseFloat(verifySdk.getLightFacePitchMax());
		lightFaceRollMin = Float.parseFloat(verifySdk.getLightFaceRollMin());
		lightFaceRollMax = Float.parseFloat(verifySdk.getLightFaceRollMax());
		lightPointsPercent = Float.parseFloat(verifySdk.getLightPointsPercent());
		lightPointsVis = Float.parseFloat(verifySdk.getLightPointsVis());
		WLogger.d("FaceDetect",
				"outOfTime=" + outOfTime + "; lightFaceAreaMin="
						+ lightFaceAreaMin + "; lightFaceAreaMax="
						+ lightFaceAreaMax + "; lightFaceYawMin="
						+ lightFaceYawMin + "; lightFaceYawMax="
						+ lightFaceYawMax + "; lightFacePitchMin="
						+ lightFacePitchMin + "; lightFacePitchMax="
						+ lightFacePitchMax + "; lightFaceRollMin="
						+ lightFaceRollMin + "; lightFaceRollMax="
						+ lightFaceRollMax + "; lightPointsPercent="
						+ lightPointsPercent + "; lightPointsVis="
						+ lightPointsVis);
	}

	/**
	 * 重置颜色
	 */
	private void resetTipColors() {
		// Only black, white and custom modes set colours here; any other mode leaves the current
		// colours, red included.
		if (destroying) {
			WLogger.d("FaceDetect", "isDestroying");
			return;
		}
		ThreadOperate.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (faceLiveView != null) {
					if (verifySdk.getColorMode().equals("black")) {
						faceLiveView.setTipTextColor(context.getResources().getColor(ResourceIds3.ColorRes2.wbcf_white));
						faceLiveView.setBorderColor(context.getResources().getColor(ResourceIds3.ColorRes2.wbcf_sdk_base_blue));
					} else if (verifySdk.getColorMode().equals("white")) {
						faceLiveView.setTipTextColor(context.getResources().getColor(ResourceIds3.ColorRes2.wbcf_black_text));
						faceLiveView.setBorderColor(context.getResources().getColor(ResourceIds3.ColorRes2.wbcf_sdk_base_blue));
					} else if (verifySdk.getColorMode().equals("custom")) {
						faceLiveView.setTipTextColor(context.getResources().getColor(ResourceIds3.ColorRes2.wbcf_custom_tips_text));
						faceLiveView.setBorderColor(context.getResources().getColor(ResourceIds3.ColorRes2.wbcf_custom_border));
					}
				}
			}
		});
	}

	/**
	 * 为眨眼动作提示初始化声音池
	 */
	@SuppressWarnings("deprecation")
	private void initSound() {
		// One stream on STREAM_SYSTEM; the loaded sound id is kept under key 0 in soundIds for
		// onLivenessPassed.
		soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
		soundIds.put(0, soundPool.load(context, ResourceIds3.RawRes.wbcf_good, 1));
	}

	/**
	 * 活体失败时重置
	 */
	private void resetDetection() {
		WLogger.d("FaceDetect", "reset");
		// setReset(true) makes the isReset checks in handleFaceStatus skip further resets; nothing
		// in this class clears it.
		verifySdk.setReset(true);
		youtuLiveCheck.EndLiveCheck();
		bestPhotoStarted = false;
		noFaceListener.onDetectNoFaceInFaceLive();
	}


	/**
	 * Maps a local key to a SoundPool sound id; only key 0 is used.
	 */
	private HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
	/**
	 * Tip resource id last shown or pending in red; 0 means none yet, which lets the first tip
	 * show at once.
	 */
	private int lastRedStatus = 0;

	/**
	 * 检测一帧，已结束时返回 null
	 * @param frameDataInput 新一帧
	 * @param width          帧宽
	 * @param height         帧高
	 */
	private FaceStatus detectFrame(byte[] frameDataInput, int width,
			int height) {
		// Every return path clears detecting, which lets onFrame accept the next frame.
		frameData = frameDataInput;
		if (frameData == null) {
			WLogger.i("FrameData is null!");
			detecting = false;
			return null;
		}
		// 异步执行前状态可能已变化，再次校验
		if (destroying || verifyStatus.b() == 1
				|| verifyStatus.b() == 5
				|| verifyStatus.b() == 7
				|| verifyStatus.b() == 6
				|| verifyStatus.b() == 8) {

			WLogger.d("FaceDetect", "isFinishing true");
			detecting = false;
			return null;
		}

		if (youtuLiveCheck != null) {
			float[] photoQuality = new float[1];
			faceStatus = youtuLiveCheck.DoDetectionProcessWithRotation(
					frameData, width, height, true,
					FaceVerifyConfig.getInstance().getTag(), photoQuality);
		}

		// Runs only when a face was found, so frames without a face leave closeEyesFrameCount
		// unchanged.
		if (verifySdk.isEnableCloseEyes() && faceStatus != null) {
			poseCheckResult = YoutuFaceReflect.getInstance().FRPoseCheck(
					frameData, width, height,
					FaceVerifyConfig.getInstance().getTag());
			if (poseCheckResult == 1) {
				closeEyesFrameCount++;
				WLogger.d(
						"FaceDetect",
						"闭眼帧增加，现在为：" + closeEyesFrameCount);
			} else {
				closeEyesFrameCount = 0;
				if (poseCheckResult != 0) {
					WLogger.e("FaceDetect", "检测闭眼异常：" + poseCheckResult);
				}
			}
		}
		// Cleared before the result is handled, so the next frame may enter detection while
		// handleFaceStatus runs for this one.
		detecting = false;
		return faceStatus;
	}


	/**
	 * 播放动作完成的声音，开启计时器驱动动画和通知回调
	 */
	private void onLivenessPassed() {
		// Makes handleFaceStatus ignore frames until the ticker's onFinish clears it, so one
		// action cannot pass twice.
		actionPassed = true; // 防止再进这个方法
		if (verifySdk.isPlayVoice() && soundPool != null) {
			soundPool.play(soundIds.get(0), 1, 1, 1, 0, 1);
		}
		// 生成最佳照片
		if (verifyStatus.f()) {
			youtuLiveCheck.EndLiveCheck();
			if (TextUtils.isEmpty(verifySdk.getPicPath())) {
				WLogger.e("FaceDetect", "act prepare didnt Get best image!");
				Bitmap bitmap = youtuLiveCheck.GetResultLiveCheckImage();
				if (bitmap == null) {
					WLogger.e("FaceDetect", "act detect didnt Get best image!");
				}
				WLogger.d("FaceDetect", "act detect Get best image!");
				saveBestPhoto(bitmap);
			}
		}
		// onTick does nothing; onFinish calls verifyStatus.h() and clears actionPassed, reopening
		// frame handling.
		CountDownTicker aniCount = new CountDownTicker(500, 500) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				verifyStatus.h();
				actionPassed = false;
			}
		};
		aniCount.start();
	}

	/**
	 * Only initialises the detector; startDetection also starts best-photo capture.
	 */
	public void initDetection() {
		youtuLiveCheck.DoDetectionInit();
	}

	public void setPreviewWidth(int previewWidth) {
		this.previewWidth = previewWidth;
	}

	/**
	 * 保存最佳照片到本地
	 */
	public void saveBestPhoto(Bitmap imageName) {
		WLogger.d("FaceDetect", "save best photo");
		if (imageName == null) {
			WLogger.e("FaceDetect", "Image is null!");
			return;
		}
		// Writes to a fixed folder under getFilesDir(), named BEST_IMG_ plus the current
		// millisecond time and .jpg; if the file cannot be opened the method returns without
		// setting a path.
		File mediaStorageDir = new File(
				context.getFilesDir().getPath() + File.separator + "WebankImage");
		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				WLogger.i("FaceDetect", "failed to createAdapter media dir!");
			}
		}
		String fileName = "BEST_IMG_" + System.currentTimeMillis() + ".jpg";
		File imageFile = new File(mediaStorageDir, fileName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(imageFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// Flush and close failures are only printed, so setPicPath still runs once the stream has
		// opened.
		imageName.compress(Bitmap.CompressFormat.JPEG, 99, fos);
		try {
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		WLogger.d("FaceDetect", "saved best photo：" + fileName);

		verifySdk.setPicPath(mediaStorageDir.getPath() + File.separator + fileName);
	}

	public void setFaceLiveView(FaceLiveView faceLiveView) {
		this.faceLiveView = faceLiveView;
	}

	public void setDestroying(boolean destroying) {
		this.destroying = destroying;
	}

	/**
	 * Skips the same terminal states as handleFaceStatus and drops frames while detecting is set.
	 */
	public void onFrame(final byte[] data, final int width, final int height) {

		if (destroying || verifyStatus.b() == 1
				|| verifyStatus.b() == 5
				|| verifyStatus.b() == 7
				|| verifyStatus.b() == 6
				|| verifyStatus.b() == 8) {
			return;
		}

		if (detecting) {
			return;
		}
		detecting = true;

		// A null from detectFrame for null data reaches handleFaceStatus the same way as a frame
		// with no face.
		AsyncRunner.run(new Callable<FaceStatus>() {
			@Override
			public FaceStatus call() throws Exception {
				return detectFrame(data, width, height);
			}
		}, new AsyncRunner.ResultCallback<FaceStatus>() {
			@Override
			public void onResult(FaceStatus result) {
				handleFaceStatus(result);
			}
		});
	}

	/**
	 * Calls DoDetectionInit and then StartLiveCheck, unlike initDetection, which stops after
	 * initialising.
	 */
	public void startDetection() {
		WLogger.d("FaceDetect", "do detect init");
		youtuLiveCheck.DoDetectionInit();
		WLogger.d("FaceDetect", "开始拿最佳照片");
		youtuLiveCheck.StartLiveCheck();
	}

	/**
	 * 结束拿最佳照片，成功时保存
	 *
	 * @param isSuccess 是否成功
	 */
	public void finishBestPhoto(boolean isSuccess) {
		// EndLiveCheck and GetResultLiveCheckImage run on both outcomes; only success writes the
		// image and stores its path.
		WLogger.d("FaceDetect", "结束拿最佳照片：" + isSuccess);
		youtuLiveCheck.EndLiveCheck();
		Bitmap bitmap = youtuLiveCheck.GetResultLiveCheckImage();
		if (isSuccess) {
			WLogger.d("FaceDetect", "prepare GetResultLiveCheckImage success!");
			saveBestPhoto(bitmap);
		}
	}
}

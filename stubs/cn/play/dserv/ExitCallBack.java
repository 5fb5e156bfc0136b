// Stand-in for China Telecom Egame's exit callback (see CheckTool).
package cn.play.dserv;

public interface ExitCallBack {
	void exit();

	void cancel();
}

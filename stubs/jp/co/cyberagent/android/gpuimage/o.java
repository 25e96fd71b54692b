// Stand-in for one of GPUImage's filters (jp.co.cyberagent.android.gpuimage), named as its callers
// name it. A GPU shader can't run here: it passes the picture through.
package jp.co.cyberagent.android.gpuimage;

public class o extends GPUImageFilter {
}

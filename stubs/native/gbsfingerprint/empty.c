/*
 * Stand-in for the runtime and image-processing libraries that the fingerprint reader SDK ships
 * beside its "GBSFingerprint" library (C++ runtime, pthreads, OpenCV): the code only loads them
 * (System.load) before the SDK, so here they are empty shared objects.
 */
int gbs_standin_dependency;

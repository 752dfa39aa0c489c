// Stand-in for AndBase's AbTaskListener (com.ab.task): get() runs on the worker thread, update() on the main
// thread afterwards.
package com.ab.task;

public interface AbTaskListener {
    void get();

    void update();
}

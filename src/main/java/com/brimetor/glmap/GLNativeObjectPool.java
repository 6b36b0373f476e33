/*
 * Tracks native objects through phantom references kept in a doubly linked list, and runs as a
 * thread that frees native data for objects the garbage collector has enqueued. The list keeps
 * each Reference strongly reachable until it is removed, so that it can be enqueued at all;
 * removal is synchronized and runs at most once per reference.
 */
package com.brimetor.glmap;

import java.lang.ref.ReferenceQueue;

class GLNativeObjectPool extends Thread {
    private GLNativeObject.Reference first;
    private ReferenceQueue<Object> referenceQueue = new ReferenceQueue<Object>();

    /**
     * Each new reference becomes the head, and next points to the older entries, so a newer
     * entry's prev links back to it.
     */
    public synchronized GLNativeObject.Reference addReference(Object object, long id, long disposeFunction) {
        GLNativeObject.Reference reference = new GLNativeObject.Reference(object, id, disposeFunction, this.referenceQueue);

        if (this.first != null) {
            reference.next = this.first;
            this.first.prev = reference;
        }

        this.first = reference;
        return reference;
    }

    public synchronized boolean removeReference(GLNativeObject.Reference reference) {
        GLNativeObject.Reference next = reference.next;

        // A removed reference links to itself; this marker is what makes a second removal return
        // false.
        if (next == reference) {
            return false; // Already removed
        }

        if (this.first == reference) {
            if (next != null) {
                this.first = next;
            } else {
                this.first = reference.prev;
            }
        }

        if (next != null) {
            next.prev = reference.prev;
        }
        GLNativeObject.Reference prev = reference.prev;
        if (prev != null) {
            prev.next = next;
        }

        // Marks the reference as removed so later calls from dispose or the queue are ignored.
        reference.next = reference;
        reference.prev = reference;
        return true;
    }

    //MARK: - Thread.
    public GLNativeObjectPool() {
        super();
    }

    @Override
    public void run() {
        // Blocks until at least one reference is enqueued, then drains the queue with poll; an
        // interrupt ends the thread.
        for (;;) {
            GLNativeObject.Reference reference = null;
            try {
                reference = (GLNativeObject.Reference)this.referenceQueue.remove();
            } catch (InterruptedException e) {
                return;
            }
            while (reference != null) {
                if (this.removeReference(reference)) {
                    GLNativeObject.disposeNativeData(reference.disposeFunction, reference.id);
                }
                reference = (GLNativeObject.Reference)this.referenceQueue.poll();
            }
        }
    }
}

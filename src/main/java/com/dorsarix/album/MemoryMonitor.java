/*
 * Thread that loops forever, printing the runtime's heap figures in kilobytes to standard output
 * every three seconds.
 */
package com.dorsarix.album;

class MemoryMonitor extends Thread {
    final WuliApplication app;

    MemoryMonitor(WuliApplication a) {
        app = a;
    }

    @Override
    public void run() {
        while(true){

            //最大可用内存
            long maxMemory=Runtime.getRuntime().maxMemory();
            //当前可用内存
            long freeMemory=Runtime.getRuntime().freeMemory();
            //当前内存空间
            long memory=Runtime.getRuntime().totalMemory();
            long totalJvm =  Runtime.getRuntime().totalMemory();
            // Values are whole kilobytes by integer division, so 1536 bytes prints as 1K.
            System.out.println("mem:"+memory/1024 + "K   free:"+freeMemory/1024+"K    max:"+maxMemory/1024+"K    total:"+totalJvm/1024+"K" );
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                // An interrupt is printed and the loop goes on, so interrupting the thread does
                // not stop it.
                e.printStackTrace();
            }
        }
    }
}

/*
 * Computes an FNV-style 32-bit hash by XOR-then-multiply over each byte, then applies
 * shift-and-add mixing.
 */
package com.zalvovan.common.util;

public class HashAlgorithms {   

    /**
     * 按字节处理
     * 改进的32位FNV哈希算法, 末尾附加位移扰乱.
     * 
     * @param data 要处理数据的字节数组形式
     * @return 整型哈希
     */
    public static int fnvHash(byte[] data) {
        final int p = 16777619;
        int hash = 0x811C9DC5;
        for (byte b : data)
            hash = (hash ^ b) * p;
        // An empty array skips the loop and still passes the initial value through these mixing
        // steps.
        hash += hash << 13;
        hash ^= hash >> 7;
        hash += hash << 3;
        hash ^= hash >> 17;
        hash += hash << 5;
        return hash;
    }
}

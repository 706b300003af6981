// Stand-in for Tencent IM SDK's TIMElemType.
package com.tencent.imsdk;

public enum TIMElemType {
    Text,
    Custom,
    GroupSystem
}

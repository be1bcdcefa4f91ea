package com.ym.car;

/** One goods of the catalogue that CPayManager builds. */
public class CPayData
{
    int m_nId;
    int m_nSendId;
    int m_nPrice;
    String m_strDescribe;
    int m_nPayId;
    String payid;
}

/*
 * Builds a fixed table of fifteen purchasable items in the constructor and looks them up
 * afterwards by item id or by pay code. Each CPayData holds an item id, a price, a description, a
 * numeric pay code and the alias string passed to the payment call. GetPayData and
 * GetPayDataByPayCode scan the table from the start and fall back to the first entry when nothing
 * matches, so callers never get null.
 */
package com.ym.car;

public class CPayManager
{
    /**
     * Table size; it must equal the number of switch cases below, because an index without a case
     * keeps the defaults (id 0, price 0, description "0", pay code -1, empty alias).
     */
    int m_nPayDataMax;
    
    CPayData m_payData[];
    public final static String CPID_STRING = "-1";

    /**
     * 所有商品的初始化  
     */
    public CPayManager()
    {
    	System.out.println("CPayManager::CPayManager()");
        m_nPayDataMax = 15; // 有几个类型商品就写几 
        
        m_payData = new CPayData[m_nPayDataMax];
        for (int i=0;i<m_nPayDataMax;i++)
        {
        	/**
        	 * id唯一标识, 价格, 描述, m_nPayId 用来判断商品, nid 为计费道具别名
        	 */
        	int id=0, sendId=0, point=0;
        	String des="0";
        	int payID = -1;
        	String nid = "";

            // Picks the values for slot i; for example i = 2 gives id 100003, price 10, pay code 3
            // and alias TOOL3.
            switch (i)
            {
                case 0:
                	id=100001; point=10; des="复活"; payID = 1; nid = "TOOL1";
                    
                    break;
                    
                case 1:
                	id=100002; point=15; des="高级复活"; payID = 2; nid = "TOOL2";
                    
                    break;
                case 2:
                	id=100003; point=10; des="加油"; payID = 3; nid = "TOOL3";
                    
                    break;
                case 3:
                	id=100004; point=15; des="高级加油";  payID = 4; nid = "TOOL4";
                    
                    break;
                case 4:
                	id=100005; point=15; des="解锁超级模式"; payID = 5; nid = "TOOL5";
                    
                    break;
                case 5:
                	id=100006; point=15; des="解锁障碍模式"; payID = 6; nid = "TOOL5";
                    
                    break;
                case 6:
                	id=100007; point=10; des="购买大黄蜂"; payID = 7; nid = "TOOL6";
                    
                    break;
                case 7:
                	id=100008; point=15; des="购买牧马人" ; payID = 8; nid = "TOOL7";
                    
                    break;
                case 8:
                	id=100009; point=20; des="购买大卡车" ; payID = 20; nid = "TOOL8";
                    
                    break;
                case 9:
                	id=100010; point=2; des="购买双倍金币道具" ; payID = 10; nid = "TOOL9";
                    
                    break;
                case 10:
                	id=100011; point=2; des="购买氮气" ; payID = 11; nid = "TOOL10";
                    
                    break;
                case 11:
                	id=100012; point=6; des="购买体力" ; payID = 12; nid = "TOOL11";
                    
                    break;
                case 12:
                	id=100013; point=20; des="解锁宝箱" ; payID = 13; nid = "TOOL12";
                    
                    break;
                case 13:
                	id=100014; point=2; des="购买10000金币" ; payID = 14; nid = "TOOL13";
                    
                    break;
                case 14:
                	 id=100016; point=1; des="一角" ; payID = 14; nid = "015";
                     
                    break;
                    
                default:
                    break;
            }
            
            // No case sets sendId, so every entry stores 0 in m_nSendId.
            m_payData[i]=new CPayData();
            
        	m_payData[i].m_nId=id;
        	m_payData[i].m_nSendId = sendId;
            m_payData[i].m_nPrice=point;
            m_payData[i].m_strDescribe=des;
            m_payData[i].m_nPayId = payID;
            m_payData[i].payid = nid;
        }
        System.out.println("CPayManager::CPayManager() ok");
    }

    /**
     * 
     * @param id:
     *            商品的唯一标识 m_nId
     * @return 对应的商品，找不到时返回第一个商品
     */
    public CPayData GetPayData(int id)
    {
        // Returns the first entry whose m_nId equals id; for example 100013 matches index 12. An
        // unknown id such as 99 reaches the log line and yields m_payData[0], item 100001.
        for(int i=0;i<m_nPayDataMax;i++)
        {
            if(m_payData[i].m_nId==id)
            {
                return m_payData[i];
            }
        }
        System.out.println("CPayManager GetPayData(int id) error!");
        return m_payData[0];
    }

    // 按计费代码获取商品
    public CPayData GetPayDataByPayCode(int payCode)
    {
        // Same scan, but on m_nPayId, so the first matching index in array order wins; an
        // unmatched code also returns m_payData[0].
        for(int i=0;i<m_nPayDataMax;i++)
        {
            if(m_payData[i].m_nPayId==payCode)
            {
                return m_payData[i];
            }
        }

        System.out.println("CPayManager GetPayData(int id) error!");
        return m_payData[0];
    }

}

/*
 * Decodes packets of the newer protocol, each starting with 0xAA and ending in a two-byte CRC16
 * over the bytes before it. appendBuffer checks the CRC, then either parses a single packet at
 * once or collects the payloads of a multi-packet message in tempData until its last packet
 * arrives. The joined payload is then split into typed items, each turned into an object by a
 * DataParser from DataParserFactory. The resulting list goes to the CommonListener of
 * EventParseHandler's callback manager, under a result code from formatCmdId. The buffer lives in
 * one shared singleton, so the packets of one message must arrive in order and must not interleave
 * with another message.
 */
package com.veldetra.parser.protocol.parser.base;

import com.veldetra.base.bean.FunctionList;
import com.veldetra.base.callback.listener.CommonListener;
import com.veldetra.base.sp.SDKLocalData;
import com.veldetra.parser.protocol.parser.EventParseHandler;
import com.veldetra.parser.protocol.parser.version.v2.DataParser;
import com.veldetra.parser.protocol.parser.version.v2.DataParserFactory;
import com.veldetra.util.ByteDataConvertUtil;
import com.veldetra.util.CrcUtil;
import com.veldetra.util.GsonUtil;
import com.veldetra.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 新协议单包与多包数据解析
 */
public class NewBaseMultiPackParser {
    private static final LogUtil.Logger logger = LogUtil.Logger.getLogger(NewBaseMultiPackParser.class);
    public static final byte DATA_TYPE_NONE = 0;
    /**
     * 查询
     */
    public static final byte DATA_TYPE_QUERY = 4;


    /**
     * Shares the value 5 with DATA_TYPE_HEALTH: this one is a query sub-type under command 4,
     * while the other is a command id.
     */
    public static final byte DATA_TYPE_QUERY_CLOCK = 5;
    public static final byte DATA_TYPE_HEALTH= 5;

    /**
     * 步数
     */
    public static final byte DATA_SYNC_TYPE_STEP = 1;
    /**
     * 心率
     */
    public static final byte DATA_SYNC_TYPE_HR = 2;
    /**
     * 睡眠
     */
    public static final byte DATA_SYNC_TYPE_SLEEP = 3;


    public static final byte DATA_SYNC_TYPE_EXERCISE = 4;// <!-- 运动  -->
    /**
     * 缓存数据用
     */
    protected byte[] tempData;
    /**
     * Set when a packet fails its CRC and kept until resetParam, so the next packet that would
     * finish a message is rejected.
     */
    private boolean isCrcFailed = false;

    private int dataLength = 0;//存储总长度

    private final int DEFAULT_MAX_SEND_LENGTH = 20;

    private NewBaseMultiPackParser(){}

    private static final class SingletonHolder{
        private static final NewBaseMultiPackParser INSTANCE = new NewBaseMultiPackParser();
    }

    public static NewBaseMultiPackParser getInstance(){
        return SingletonHolder.INSTANCE;
    }


    public void appendBuffer(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        // 170 is 0xAA; any other first byte resets the collected state.
        if (ByteDataConvertUtil.bytesToInt(data, 0, 1) != 170) {
            onTypeError();
            return;
        }
        int total = (data[3] & 0xff);// 包的总数
        int cmdId = ByteDataConvertUtil.bytesToInt(data, 1, 1);//命令id
        int length = ByteDataConvertUtil.bytesToInt(data, 4, 2);//数据长度
        if(length==0){
            return;
        }
        int currentIndex = ByteDataConvertUtil.bytesToInt(data, 6, 2);//当前包的角标
        // realData is the packet without its trailing CRC bytes, and the CRC is computed over
        // exactly these bytes.
        int realDataLen  = data.length-2;
        byte[] realData = new byte[realDataLen];
        System.arraycopy(data,0,realData,0,realDataLen);

        byte[] crc = new byte[2];
        System.arraycopy(data,data.length-2,crc,0,2);
        if(!Arrays.equals(CrcUtil.getCrc16(realData), crc)){
            logger.e("解析新协议多包出错,crc校验失败");
            // The packet is dropped without a reset, so earlier packets stay buffered and the flag
            // makes the message fail later.
            isCrcFailed = true;
            return ;
        }

        try {
            // A byte 3 of zero marks a single packet; any other value means a multi-packet
            // message.
            if (total > 0) {
                //多包
                logger.d("开始接收数据...");
                if(tempData == null){
                    // Sized once per message as the larger of 20 and the stored maximum, times the
                    // length field; payload beyond this makes arraycopy throw, and the catch below
                    // turns that into a reset.
                    tempData = new byte[getMaxPackageCount()  * length];
                }
                // Skips the 8 header bytes: a 20-byte packet leaves 18 bytes once the CRC is
                // removed and adds 10 payload bytes.
                System.arraycopy(realData,8,tempData,dataLength,realDataLen-8);
                logger.d("原始数据长度,"+realDataLen+" 复制数据长度 "+(realDataLen-8));
                dataLength+=(realDataLen-8);
                // The last packet is recognised by its index field in bytes 6-7 being equal to the
                // length field in bytes 4-5.
                if(currentIndex == length){
                    logger.d("接收数据完成,开始处理");
                    //如果是最后一个包,finish一下
                    if(isCrcFailed){
                        logger.e("解析新协议多包出错,crc校验失败");
                        onFailed();
                        return ;
                    }
                    // The expected total uses byte 3 minus 128 as the high byte and byte 2 as the
                    // low byte: 0x81 and 0x10 give (1 << 8) | 16 = 272.
                    int totalDataLength = ((total - 128) << 8) | (realData[2] & 0xff);
                    if(dataLength!=totalDataLength){
                        onFailed();
                        logger.d("数据总长度:"+totalDataLength+"  dataLength:"+dataLength);
                        logger.e("解析新协议多包出错,文件长度不对");
                        return;
                    }
                    byte[] finish = new byte[dataLength];
                    System.arraycopy(tempData,0,finish,0,finish.length);
                    parsePackageByMultiple(finish,cmdId);
                    resetParam();
                    logger.d("接收多包数据完成,开始回调");

                }

            } else {
                //单包
                if(isCrcFailed){
                    logger.e("解析新协议多包出错,crc校验失败");
                    onFailed();
                    return ;
                }
                logger.d("接收单包数据完成,开始处理");
                parsePackageBySingle(realData,cmdId);
                logger.d("接收单包数据完成,开始回调");

            }
        } catch (Exception e) {
            // Any runtime failure while copying or parsing, such as an index past the end of an
            // array, ends here and drops the partial message.
            logger.d("解析出错,error");
            resetParam();
            //解析错误
        }



    }

    private int getMaxPackageCount(){
        // The function list is stored as JSON; if parsing gives null the default of 20 is used. A
        // stored maximum of 64 gives 64, and a stored maximum of 10 gives 20.
        FunctionList functionList =  GsonUtil.parserJsonToArrayBean(SDKLocalData.getInstance().getFunctionList(),FunctionList.class);
        if(functionList!=null){
            int maxPackageCount = functionList.getMaxSendLength();
            return Math.max(DEFAULT_MAX_SEND_LENGTH,maxPackageCount);
        }
        return DEFAULT_MAX_SEND_LENGTH;
    }



    private void parsePackageByMultiple(byte[] realData,int cmdId){
        // The joined payload starts with a version byte and an item count, and the items follow
        // from offset 2.
        int version = ByteDataConvertUtil.bytesToInt(realData, 0, 1);//协议版本号
        int itemIndex = ByteDataConvertUtil.bytesToInt(realData, 1, 1);//item数量
        List data = new ArrayList();
        NewBaseMultiPackParser.Result resultInfo = null;
        if(cmdId == DATA_TYPE_HEALTH){
            int beginIndex = 2;
            for(int i=0;i<itemIndex;i++){
                //type
                int lengthSize = 1;
                // Versions 2 and 3 use a two-byte length field for each item; all other versions
                // use one byte.
                if(version == 2 || version == 3){
                    //心率 睡眠

                    lengthSize =2;
                }

                int type = ByteDataConvertUtil.bytesToInt(realData,beginIndex,1);
                beginIndex++;
                int daLength = ByteDataConvertUtil.bytesToInt(realData,beginIndex,lengthSize);
                // A length of 255 is an escape, and the four bytes starting one byte later hold
                // the real length. Example for version 1 with bytes 02 03 a b c: type 2, length 3,
                // data from offset 4, next item at offset 7.
                if(daLength == 255){
                    // 长度为255时,后面4个字节为真实长度
                    beginIndex++;
                    daLength =  ByteDataConvertUtil.bytesToInt(realData,beginIndex,4);
                    beginIndex+=4;
                }else{
                    beginIndex+=lengthSize;
                }
                // Rejects any length that would run past the end of the payload, so the copy below
                // stays in bounds.
                if(daLength < 0 || daLength > realData.length - beginIndex){
                    logger.e("解析新协议多包出错,数据长度不对");
                    onFailed();
                    return;
                }
                if(daLength == 0){
                    continue;
                }

                //数据
                byte[] items = new byte[daLength] ;
                System.arraycopy(realData,beginIndex,items,0,daLength);

                beginIndex +=daLength;
                // The version byte is passed as the sync type, so version 2 gives the heart-rate
                // result 1004 and version 3 gives the sleep result 1005.
                resultInfo = formatCmdId(cmdId,version);
                if(items.length == 0){
                    return;
                }

                DataParser dataParser  = DataParserFactory.createParser(resultInfo.type,false,type);

                data.add(dataParser.parseToData(items));

            }



        }
        // Sends code 1 together with the list of parsed items.
        EventParseHandler.getInstance().getBleCallBackManager().get(CommonListener.class).onResult(resultInfo.resultType,(byte) 1,data);
    }
    private void parsePackageBySingle(byte[] originData,int cmdId){
        // Commands other than 4 and 5 are ignored, and no callback is made.
        switch (cmdId){
            case DATA_TYPE_QUERY:
                parseByQuery(originData,cmdId);
                break;

            case DATA_TYPE_HEALTH:
                parseByHealth(originData,cmdId);
                break;
        }
    }

    private void  parseByQuery(byte[] originData,int cmdId){
        // Bytes 2-3 give the number of bytes after the first 4: a value of 16 needs 20 bytes here,
        // or 22 with the CRC.
        int queryLength = ByteDataConvertUtil.bytesToInt(originData,2,2);
        ByteDataConvertUtil.bytesToInt(originData,4,1);
        // Bytes 5-6 act as the query sub-type; only the value 5 maps to the smart clock result
        // 1002.
        int resultcode =  ByteDataConvertUtil.bytesToInt(originData,5,2);
        if(originData.length!=queryLength+4){
            LogUtil.d("解析数据长度不对");
            onFailed();
            return;
        }

        NewBaseMultiPackParser.Result resultInfo = formatCmdId(cmdId,resultcode);
        DataParserFactory.Type type = resultInfo.type;
        int resutType = resultInfo.resultType;
        if(type == null){
            onTypeError();
            return;
        }

        List data = new ArrayList();

        int rsultLength = ByteDataConvertUtil.bytesToInt(originData,7,2);
        // An empty result still triggers the callback, with an empty list.
        if(rsultLength ==0){


            EventParseHandler.getInstance().getBleCallBackManager().get(CommonListener.class).onResult(resutType,(byte) 1,data);
            return;
        }
        if(rsultLength!=originData.length-9){
            LogUtil.d("解析数据长度不对");

            onFailed();
            return;
        }

        int itemIndex = ByteDataConvertUtil.bytesToInt(originData,9,1);
        if(itemIndex==0){


            EventParseHandler.getInstance().getBleCallBackManager().get(CommonListener.class).onResult(resutType,(byte) 1,Collections.EMPTY_LIST);
            return;
        }

        int rowLength = ByteDataConvertUtil.bytesToInt(originData,10,1);
        byte[] newData = new byte[rsultLength-1];
        // newData starts at the row-length byte at offset 10, so its length is the result length
        // minus the item-count byte.
        System.arraycopy(originData, 10, newData, 0, newData.length);

        DataParser parser = DataParserFactory.createParser(type,false);
        // Each row is preceded by one byte, the first of these being the row-length byte: with a
        // rowLength of 4, rows start at 1, 6 and 11.
        for (int i=0 ;i<itemIndex;i++){
            byte[] floor = new byte[rowLength];
            // 每行数据占 rowLength+1 个字节
            System.arraycopy(newData,i*rowLength+i+1,floor,0,rowLength);
           data.add(parser.parseToData(floor));
        }

        LogUtil.d("解析单包数据完成,数据长度："+data.size());
        EventParseHandler.getInstance().getBleCallBackManager().get(CommonListener.class).onResult(resutType,(byte) 1,data);

    }


    private void  parseByHealth(byte[] originData,int cmdId){
        LogUtil.d("解析数据:"+ByteDataConvertUtil.bytesToHexString(originData));
        int queryLength = ByteDataConvertUtil.bytesToInt(originData,2,2);
        // Byte 4 is the sync type; it selects the parser type and decides whether item lengths
        // take one byte or two.
        int queryType  = ByteDataConvertUtil.bytesToInt(originData,4,1);
        if(originData.length!=queryLength+4){
            LogUtil.d("解析数据长度不对");
            onFailed();
            return;
        }

        NewBaseMultiPackParser.Result resultInfo = formatCmdId(cmdId,queryType);
        DataParserFactory.Type type = resultInfo.type;
        int resultType = resultInfo.resultType;
        if(type == null){
            onTypeError();
            return;
        }

        // Byte 5 is the item count and the items start at offset 6; zero items report an empty
        // list.
        int itemIndex = ByteDataConvertUtil.bytesToInt(originData,5,1);
        if(itemIndex==0){
            EventParseHandler.getInstance().getBleCallBackManager().get(CommonListener.class).onResult(resultType,(byte) 1,Collections.EMPTY_LIST);
            return;
        }


        byte[] itemData = new byte[originData.length-6];
        System.arraycopy(originData, 6, itemData, 0, itemData.length);
        List data = new ArrayList();
        int beginIndex = 0;
        //包个数
        for(int i=0;i<itemIndex;i++){
            //type
            int lengthSize = 1;
            if(queryType==DATA_SYNC_TYPE_HR||queryType == DATA_SYNC_TYPE_SLEEP){
                //心率 睡眠
                lengthSize =2;
            }

            int itemType = ByteDataConvertUtil.bytesToInt(itemData,beginIndex,1);
            beginIndex++;
            int daLength = ByteDataConvertUtil.bytesToInt(itemData,beginIndex,lengthSize);
            if(daLength == 255){
                // 长度为255时,后面4个字节为真实长度
                beginIndex++;
                daLength =  ByteDataConvertUtil.bytesToInt(itemData,beginIndex,4);
                beginIndex+=4;
            }else{
                beginIndex+=lengthSize;
            }
            // Uses the same bound as the multi-packet path: an item longer than the remaining
            // bytes aborts the whole packet, and no callback is made.
            if(daLength < 0 || daLength > itemData.length - beginIndex){
                LogUtil.d("解析数据长度不对");
                onFailed();
                return;
            }
            if(daLength == 0){
                continue;
            }

            //数据
            byte[] items = new byte[daLength] ;
            System.arraycopy(itemData,beginIndex,items,0,daLength);

            DataParser dataParser  = DataParserFactory.createParser(type,false,itemType);

            data.add(dataParser.parseToData(items));
            beginIndex +=daLength;

        }
        LogUtil.d("解析单包数据完成,数据长度："+data.size());
        EventParseHandler.getInstance().getBleCallBackManager().get(CommonListener.class).onResult(resultType,(byte) 1,data);


    }

    /**
     * 当类型错误
     */
    public void onTypeError() {
        resetParam();

    }

    /**
     * 当包的index 不正确时
     */
    public void onFailed() {
        resetParam();
    }


    /**
     * Clears everything appendBuffer keeps between packets, including the CRC flag, so the next
     * message starts clean.
     */
    public void resetParam() {
        dataLength = 0;
        tempData = null;
        isCrcFailed = false;
    }


    private Result formatCmdId(int cmdId,int queryType){
        DataParserFactory.Type type = null;
        // Unknown commands or sub-types leave type null and resultType -1; parseByQuery and
        // parseByHealth check for the null type, and isSuccess reports these as false.
        int resultType = -1;
        switch (cmdId){
            case DATA_TYPE_QUERY:
                if(queryType == DATA_TYPE_QUERY_CLOCK){
                    type =  DataParserFactory.Type.TYPE_SMART_CLOCK;
                    resultType = 1002;
                }
                break;
            case DATA_TYPE_HEALTH:


                // Sync types map as follows: step 1 to 1006, heart rate 2 to 1004, sleep 3 to 1005
                // and exercise 4 to 1007.
                switch (queryType){
                    case DATA_SYNC_TYPE_HR:
                        type =  DataParserFactory.Type.TYPE_HR;
                        resultType = 1004;
                        break;
                    case DATA_SYNC_TYPE_SLEEP:
                        type =  DataParserFactory.Type.TYPE_SLEEP;
                        resultType = 1005;
                        break;
                    case DATA_SYNC_TYPE_STEP:
                        type =  DataParserFactory.Type.TYPE_STEP;
                        resultType = 1006;
                        break;
                    case DATA_SYNC_TYPE_EXERCISE:
                        type =  DataParserFactory.Type.TYPE_EXERCISE;
                        resultType = 1007;
                        break;
                }

        }

        return new Result(type,resultType);
    }

    public class Result{
        public DataParserFactory.Type type;
        public int resultType;

        public boolean isSuccess(){
            return type !=null && resultType != -1;
        }
        public Result(DataParserFactory.Type type,int resultType){
            this.type = type;
            this.resultType = resultType;
        }
    }
}

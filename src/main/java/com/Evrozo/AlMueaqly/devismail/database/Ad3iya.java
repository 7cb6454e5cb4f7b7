/*
 * Holds two fixed string tables: Arabic display titles and mp3 web addresses. No code runs here;
 * the arrays are built once, when the class is first loaded, and are read through the class name,
 * so no instance is needed. Both tables have 58 entries, so any index from 0 to 57 is valid in
 * either one. The numbers after the titles count from 1, so the entry marked n sits at index n-1.
 */
package com.Evrozo.AlMueaqly.devismail.database;

/**
 * Has no state beyond the two static arrays, and any code reaches them as Ad3iya.listad3iya and
 * Ad3iya.linkad3iya.
 */
public class Ad3iya {

    /**
     * Titles, each written as two parts joined by a hyphen, in the order given by the trailing
     * numbers 1 to 58. Here final only stops the field from being reassigned; any code can still
     * overwrite an element. Because there is one shared array, that change would be seen by every
     * reader. For example, the entry marked 24 is listad3iya[23], and the last one, marked 58, is
     * listad3iya[57].
     */
    public static final String[] listad3iya= {
            "دعـــاء ليلة القدر-هيثم الدخين",//1
            "أذكار الصباح-هيثم الدخين",//2
            "أذكار المساء-هيثم الدخين",//3
            "أذكار النوم-هيثم الدخين",//4
            "دعاء ختم القرآن-هيثم الدخين",//5
            "اذكار الصباح-مشاري العفاسي",//6
            "اذكار الصباح و المساء-مشاري العفاسي",//7
            "اذكار النوم-مشاري العفاسي",//8
            "اذكار المساء-مشاري العفاسي",//9
            "أذكار الصباح-ماهر المعيقلي",//10
            "أذكار المساء-ماهر المعيقلي",//11
            "اذكار المساء والصباح-سعد الغامدي",//12
            "اذكار المساء و الصباح-احمد العجمي",  //13
            "اذكار الصباح والمساء-فارس عباد", //14
            "اذكار الصباح والمساء-ياسر الدوسري", //15
            "أذكار الصباح-علاء عقل", //16
            "أذكار الصباح-حمزة بوديب", //17
            "اذكار الصباح-قادر الكردي",//18
            "أذكار الصباح-عبد الرحمن السديس", //19
            "أذكار الصباح-أحمد النفيس", //20
            "أذكار المساء-أحمد النفيس", //21
            "أذكار الصباح-هشام الهراز", //22
            "أذكار النوم-محمد هشام", //23
            "دعاء الانبياء-محمد هشام", //24
            "دعاء شهر رمضان-محمد هشام", //25
            "دعاء جميل جدا-محمد هشام", //26
            "أجمل دعاء رمضان-محمد هشام" ,//27
            "دعاء شهر رمضان-عبيدة موفق",  //28
            " دعاء لأخواننا في فلسطين-عبيدة موفق", //29
            "دعاء خاشع مبكي-فارس عباد", //30
            "دعاء للوالدين-خالد الجليل", //31
            "دعاء خاشع-أحمد بن علي العجمي", //32
            "دعاء خاشع و مؤثر-ماهر المعيقلي", //33
            "دعاء نادر-عبد الباسط عبد الصمد", //34
            "دعاء مميز و مؤثر-ناصر القطامي", //35
            "دعاء مريح جدا-وديع اليمني",//36
            "دعاء مريح و مؤثر-ماهر معیقلی",   //37
            "دعاء ختم القرآن-سعد الغامدي", //38
            "دعاء عذب ورائع-سلمان العتيبي", //39
            "أجمل دعاء-فهد الكندري", //40
            "دعاء ليلة القدر-ياسر الدوسري", //41
            "دعاء خاشع و مؤثر-عبد الرحمن السديس", //42
            "دعاء خاشع-سعود الشريم", //43
            "دعاء ومناجاة مبكية-خالد الجليل", //44
            "دعاء مميز جدا-هزاع البلوشي", //45
            "دعاءتطمئن به النفوس-مشاري العفاسي", //46
            "دعاء جميل-فارس عباد", //47
            "دعاء مميز جدا-صلاح بوخاطر", //48
            "دعاء مميز و مؤثر جدا-ماهر معیقلی", //49
            "دعاء مؤثر جداً-أبو بكر الشاطري", //50
            "دعاء مريح جدا-منصور السالمي", //51
            "دعاء جميل يريح القلب-فارس عباد", //52
            "دعاء يوم الجمعة-يحي حوى", //53
            "دعاء خاشع وجميل-إدريس أبكر", //54
            "أجمل دعاء-ماهر المعيقلي", //55
            "دعاء مميز و جميل-محمد البراك", //56
            "دعاء قنوت جميل-محمد أيوب", //57
            "دعاء مميز و جميل-ياسر الدوسري", //58
    };

    /**
     * Mp3 addresses, 58 entries without numbers, grouped by source: 5 files on one host, then 18
     * numbered 001 to 018 under another path on that host, then folders of 4 and 2 on a second
     * host. The last 29 are numbered 001 to 029 from one archive.org item, reached either through
     * its download path or directly from its storage servers. Since 5+18 = 23, index 23 is the
     * first file on the second host, the same index as the title marked 24. The comma after the
     * last entry is legal Java and adds no element.
     */
    public static final String[] linkad3iya = {
            "https://media-one.example/Haithm-AlDokhin001.mp3",
            "https://media-one.example/Haithm-AlDokhin002.mp3",
            "https://media-one.example/Haithm-AlDokhin003.mp3",
            "https://media-one.example/Haithm-AlDokhin004.mp3",
            "https://media-one.example/Haithm-AlDokhin005.mp3",
            "https://media-one.example/adkar/001.mp3",
            "https://media-one.example/adkar/002.mp3",
            "https://media-one.example/adkar/003.mp3",
            "https://media-one.example/adkar/004.mp3",
            "https://media-one.example/adkar/005.mp3",
            "https://media-one.example/adkar/006.mp3",
            "https://media-one.example/adkar/007.mp3",
            "https://media-one.example/adkar/008.mp3",
            "https://media-one.example/adkar/009.mp3",
            "https://media-one.example/adkar/010.mp3",
            "https://media-one.example/adkar/011.mp3",
            "https://media-one.example/adkar/012.mp3",
            "https://media-one.example/adkar/013.mp3",
            "https://media-one.example/adkar/014.mp3",
            "https://media-one.example/adkar/015.mp3",
            "https://media-one.example/adkar/016.mp3",
            "https://media-one.example/adkar/017.mp3",
            "https://media-one.example/adkar/018.mp3",
            "https://media-two.example/Mohamed%20Hesham/do3ae001.mp3",
            "https://media-two.example/Mohamed%20Hesham/do3ae002.mp3",
            "https://media-two.example/Mohamed%20Hesham/do3ae003.mp3",
            "https://media-two.example/Mohamed%20Hesham/do3ae004.mp3",
            "https://media-two.example/Obeida%20Muwaffaq/do3ae001.mp3",
            "https://media-two.example/Obeida%20Muwaffaq/do3ae002.mp3",
            "https://ia601903.us.archive.org/17/items/koonoz-Doaa/001.mp3",
            "https://archive.org/download/koonoz-Doaa/002.mp3",
            "https://archive.org/download/koonoz-Doaa/003.mp3",
            "https://archive.org/download/koonoz-Doaa/004.mp3",
            "https://ia601903.us.archive.org/17/items/koonoz-Doaa/005.mp3",
            "https://archive.org/download/koonoz-Doaa/006.mp3",
            "https://ia801903.us.archive.org/17/items/koonoz-Doaa/007.mp3",
            "https://ia601903.us.archive.org/17/items/koonoz-Doaa/008.mp3",
            "https://archive.org/download/koonoz-Doaa/009.mp3",
            "https://archive.org/download/koonoz-Doaa/010.mp3",
            "https://archive.org/download/koonoz-Doaa/011.mp3",
            "https://archive.org/download/koonoz-Doaa/012.mp3",
            "https://ia601903.us.archive.org/17/items/koonoz-Doaa/013.mp3",
            "https://archive.org/download/koonoz-Doaa/014.mp3",
            "https://archive.org/download/koonoz-Doaa/015.mp3",
            "https://ia601903.us.archive.org/17/items/koonoz-Doaa/016.mp3",
            "https://archive.org/download/koonoz-Doaa/017.mp3",
            "https://archive.org/download/koonoz-Doaa/018.mp3",
            "https://ia801903.us.archive.org/17/items/koonoz-Doaa/019.mp3",
            "https://ia801903.us.archive.org/17/items/koonoz-Doaa/020.mp3",
            "https://archive.org/download/koonoz-Doaa/021.mp3",
            "https://ia601903.us.archive.org/17/items/koonoz-Doaa/022.mp3",
            "https://ia601903.us.archive.org/17/items/koonoz-Doaa/023.mp3",
            "https://ia801903.us.archive.org/17/items/koonoz-Doaa/024.mp3",
            "https://ia601903.us.archive.org/17/items/koonoz-Doaa/025.mp3",
            "https://ia801903.us.archive.org/17/items/koonoz-Doaa/026.mp3",
            "https://archive.org/download/koonoz-Doaa/027.mp3",
            "https://ia601903.us.archive.org/17/items/koonoz-Doaa/028.mp3",
            "https://ia801903.us.archive.org/17/items/koonoz-Doaa/029.mp3",
    };



}

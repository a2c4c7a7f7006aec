/*
 * A search dialog that collects filter criteria for a parent list window: a worker code range, a
 * date range, free text and two optional codes. It turns them into an SQL condition fragment. The
 * constructor reads settings through IniXml, takes a connection and builds the input fields with
 * defaults. It places them with XmFormLayout using named constraints. Pressing Ok builds the
 * fragment, stores it in the parent's sql_filter and calls pomrefresh, then closes the dialog. The
 * static numberOf helper reads the numeric fields, and the two-argument main builds and shows the
 * dialog for a given parent.
 */
package hr.obradex.pn.pn10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.P_tvrpri_Combo;
import hr.obradex.util.Tmjesto_Search;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Pn10p01_6 extends MyJFrame implements ActionListener
{
     /**
      * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
      */
     public   String  w_prghelp    = "Vp04p03b_6";
     public   String  helpDirectory  = "" ;
     public   String  databaseDirectory  = "" ;
     public   String  sNameOfPdf     = "" ;
     public   String  acrobatpath     = "" ;
     public   String  pdfDirectory  = "" ;
     public   String  dbDriver  = "" ;
     public   String  dbUrl  = "" ;
     public   String  dbUser  = "" ;
     public   String  dbPassword  = "" ;
     public   String  dateFormat    = "" ;
     public   Connection con;
     /**
      * Combined with pdfDirectory in the constructor to form sNameOfPdf, for example pdfDirectory
      * "out/" gives "out/Porezne_stope.pdf".
      */
     public  String   naziv_cjenika  = "Porezne_stope" ;
     /**
      * Holds this frame so the anonymous Ok listener can hide and dispose it.
      */
     public Pn10p01_6 f1;
     /**
      * Receiver of the finished filter: the Ok handler writes parent.sql_filter and then calls
      * parent.pomrefresh().
      */
     public Pn10p01   parent;

     /**
      * These seven values are overwritten from args[0] to args[6] in the constructor; p_godina
      * must parse as an integer or the constructor throws NumberFormatException.
      */
     public   String p_poduzece  = "0";
     public   String p_nivo   = "0";
     public   String p_skladiste  = "0";
     public   String p_trgovina  = "0";
     public   String p_godina  = "0";
     public   String p_status  = "0";
     public   String p_operater  = "";


     protected JLabel poruka;
     public    String werrmsg = "";

     public JFormattedTextField w_sifradod;
     public JFormattedTextField w_sifraddo;
     public JFormattedTextField w_datumod;
     public JFormattedTextField w_datumdo;
     public JFormattedTextField w_uvjet;
     public JFormattedTextField w_sifpri;
     public JFormattedTextField w_sifmje;


     public  Tmjesto_Search Csifmje;
     public  P_tvrpri_Combo Csifpri;
     public  Tradniko_Combo Csifradod;
     public  Tradniko_Combo Csifraddo;



  /**
   * args must hold at least seven entries; the ParseException can come from building the
   * MaskFormatter below.
   */
  public Pn10p01_6(String [] args,Pn10p01 prnt) throws ParseException
  {
     super.setTitle(Fun.Convert("Tra`enje"));
     f1=this;
     parent       = prnt;
     this.setSize(850 , 300);
     Fun.center(this);
     p_poduzece     = args[0];
     p_nivo         = args[1];
     p_skladiste    = args[2];
     p_trgovina     = args[3];
     p_godina       = args[4];
     p_status       = args[5];
     p_operater     = args[6];
     // If loading the settings fails, the stack trace is printed and construction continues with
     // the option reads that follow.
     try {
          IniXml.IniXml() ;
     }  catch (Exception ep)
     {
             ep.printStackTrace();
     }
     helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A") ;
     databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A") ;
     pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A") ;
     acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A") ;
     // The Ok handler cuts date text at fixed positions (day 0-1, month 3-4, year from 6), so the
     // configured format must keep that layout, as the dd/MM/yyyy default does.
     dateFormat       = IniXml.opcije.get("dateFormat", "dd/MM/yyyy") ;
     sNameOfPdf       = pdfDirectory + naziv_cjenika + ".pdf" ;
     con =  IniXml.getConnection();
	   addWindowListener(new WindowAdapter() {
		  public void windowClosing(WindowEvent e) {
		    }
		});
    DecimalFormat f_sifrad = new DecimalFormat("####0");
    SimpleDateFormat  f_datum = new SimpleDateFormat(dateFormat);
    // Thirty '*' placeholders, so the text field accepts up to thirty characters of any kind.
    MaskFormatter f_naziv  = new MaskFormatter("******************************");

    w_sifradod = new JFormattedTextField(f_sifrad);
    w_sifraddo = new JFormattedTextField(f_sifrad);
    w_datumod  = new JFormattedTextField(f_datum);
    w_datumdo  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_uvjet    = new JFormattedTextField(f_naziv);

    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, -5);


    w_sifradod.setValue(new Integer(0));
    w_sifraddo.setValue(new Integer(99999));
    w_datumod.setValue(calendar.getTime());
    w_datumdo.setValue(new Date());
    w_uvjet.setValue(new String(" "));


    // start date defaults to 1 January of the working year
    GregorianCalendar dod = new GregorianCalendar();
    // Starts from the end date (now), then forces day 1, January and the year from p_godina; the
    // time of day is kept from the current moment.
    dod.setTime((Date)w_datumdo.getValue());
    dod.set(Calendar.DATE,1);
    dod.set(Calendar.MONTH,Calendar.JANUARY);
    dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
    Date odset = new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);


    // Each combo is given the text field it sits beside and the company code p_poduzece; the Ok
    // handler reads only the text fields.
    Csifradod =  new Tradniko_Combo(w_sifradod,15,p_poduzece);
    Csifraddo =  new Tradniko_Combo(w_sifraddo,15,p_poduzece);
    JLabel l_sifradod = new JLabel(Fun.Convert("Od radnika "));
    JLabel l_sifraddo = new JLabel(Fun.Convert("do "));
    JLabel l_datumod  = new JLabel(Fun.Convert("Od datuma "));
    JLabel l_datumdo  = new JLabel(Fun.Convert("do "));
    JLabel l_uvjet    = new JLabel(Fun.Convert("Tekst : "));

    w_sifradod.setToolTipText(Fun.Convert("[ifra radnika od koje se prikazuju podaci"));
    w_sifraddo.setToolTipText(Fun.Convert("[ifra radnika do koje se prikazuju podaci"));
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
    w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja "));


    w_sifradod.setColumns(5);
    w_sifraddo.setColumns(5);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_uvjet.setColumns(15);


    DecimalFormat f_sifmje = new DecimalFormat("####0");
    w_sifmje = new JFormattedTextField(f_sifmje);
    w_sifmje.setValue(new Integer(0));
    Csifmje =  new Tmjesto_Search(w_sifmje);
    JLabel l_sifmje  = new JLabel(Fun.Convert("Mjesto putovanja"));
    w_sifmje.setToolTipText(Fun.Convert("Šifra mjesta gdje se ide"));
    Csifmje.setToolTipText(Fun.Convert("Izaberi mjesto gdje se ide"));
    w_sifmje.setColumns(4);


    DecimalFormat f_sifpri = new DecimalFormat("###0");
    w_sifpri = new JFormattedTextField(f_sifpri);
    w_sifpri.setValue(new Integer(0));
    JLabel l_sifpri  = new JLabel(Fun.Convert("Prijevozno sredstvo"));
    w_sifpri.setToolTipText(Fun.Convert("Prijevozno sredstvo kojim putujemo"));
    w_sifpri.setColumns(4);

    Csifpri =  new P_tvrpri_Combo(w_sifpri,20,p_poduzece);

    // The run of spaces gives the message label some initial width; the Ok handler resets it to a
    // single space.
    poruka            = new JLabel("                                      ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel();
    por.add(poruka, BorderLayout.CENTER);



    JPanel p    = new JPanel();
    JButton wok     = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));


    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    // builds the filter for the parent list from the entered criteria
    wok.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
          // Every clause starts with " and", so the whole fragment can be appended after an
          // existing condition.
          String where = "";
          where += " and t1.sifrad between " + numberOf(w_sifradod) +
                                " and " + numberOf(w_sifraddo);

          // Rearranges text such as dd/MM/yyyy into yyyy-MM-dd for java.sql.Date.valueOf, which
          // throws IllegalArgumentException if the pieces are not a valid date.
          String ddd1 =  w_datumod.getText().trim();
          String dday    = ddd1.substring(0,2);
          String dmonth  = ddd1.substring(3,5);
          String dyear   = ddd1.substring(6);

          where += " and t1.datnal between '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday ) + "' ";



          ddd1   = w_datumdo.getText().trim();

          dday   = ddd1.substring(0,2);
          dmonth = ddd1.substring(3,5);
          dyear  = ddd1.substring(6);

          where += " and '" + java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday) + " 23:59:59' ";


          // Blank text adds nothing. Otherwise the same uppercased text, with single quotes
          // doubled, is matched against three columns joined by or. The parentheses keep it one
          // and-term.
          if(w_uvjet.getText().trim().compareTo("")  ==  0)
           where +=  "";
          else
           where += " and(   "+
                       "    ( upper(t1.svrha)   like '%"   + w_uvjet.getText().trim().toUpperCase().replace("'", "''")+ "%')" +
                       " or ( upper(t1.opis)   like '%"   + w_uvjet.getText().trim().toUpperCase().replace("'", "''")+ "%')" +
                       " or ( upper(t1.izvjestaj)   like '%"   + w_uvjet.getText().trim().toUpperCase().replace("'", "''")+ "%')" +
                   ")";


          // Zero means no restriction; an empty or non-numeric field also reads as 0 through
          // numberOf and so adds no clause.
          long sifpri = numberOf(w_sifpri);
          if (sifpri != 0)
              where +=  " and t1.sifpri = " + sifpri;

          long sifmje = numberOf(w_sifmje);
          if (sifmje != 0)
              where +=  " and t1.sifmje = " + sifmje;

          // The filter is stored before pomrefresh so the refresh uses it; the dialog is disposed
          // last.
          parent.sql_filter = where;
          poruka.setText(" ");
          parent.pomrefresh();
          f1.setVisible(false);
          f1.dispose();
       }
    });

    wcancel.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e)
       {

       }
    });

    whelp.addActionListener(new ActionListener() {
                           public void actionPerformed(ActionEvent event) {
								 // Builds a one-element argument array holding the help PDF path
								 // for Fun.run.
								 String[] ppp     = new String[] {helpDirectory + "/" + w_prghelp + ".pdf"};
								 try
								 {
									 // A failure to open the help is only printed; the dialog
									 // stays open.
									 Fun.run(ppp);
								 }
								 catch(Exception e)
								 {
									   e.printStackTrace();
								 }
    	                         }
                                                    });

    p.add(wok);
    p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);
    JPanel frm = new JPanel();
    // Each name here is the same key passed to frm.add below; positions are given relative to the
    // form edges or to other named components. For example, every input field shares w_sifradod's
    // left edge.
    String[]   constraints9 = {
                 "l_sifradod.top=form.top+30", "l_sifradod.left=form.left+20"
                ,"w_sifradod.top=l_sifradod.top", "w_sifradod.left=l_sifradod.right+60"
                ,"Csifradod.top=l_sifradod.top", "Csifradod.left=w_sifradod.right+20", "Csifradod.right=Csifradod.left+220"

                ,"l_sifraddo.top=form.top+30", "l_sifraddo.left=Csifradod.right+20"
                ,"w_sifraddo.top=l_sifraddo.top", "w_sifraddo.left=l_sifraddo.right+20"
                ,"Csifraddo.top=l_sifraddo.top", "Csifraddo.left=w_sifraddo.right+20", "Csifraddo.right=Csifraddo.left+220"

                ,"l_datumod.top=l_sifradod.bottom+15", "l_datumod.left=form.left+20"
                ,"w_datumod.top=l_datumod.top", "w_datumod.left=w_sifradod.left"
                ,"l_datumdo.top=l_datumod.top", "l_datumdo.left=w_datumod.right+20"
                ,"w_datumdo.top=l_datumdo.top", "w_datumdo.left=l_datumdo.right+20"

                 ,"l_uvjet.top=l_datumod.bottom+15", "l_uvjet.left=form.left+20"
                 ,"w_uvjet.top=l_uvjet.top", "w_uvjet.left=w_sifradod.left"

                ,"l_sifpri.top=l_uvjet.bottom+10", "l_sifpri.left=form.left+20"
                 ,"w_sifpri.left=w_sifradod.left"
                 ,"w_sifpri.top=l_sifpri.top", "Csifpri.left=Csifradod.left", "Csifpri.top=l_sifpri.top"

                ,"l_sifmje.top=l_sifpri.bottom+10", "l_sifmje.left=form.left+20"
                 ,"w_sifmje.left=w_sifradod.left"
                 ,"w_sifmje.top=l_sifmje.top", "Csifmje.left=Csifradod.left", "Csifmje.top=l_sifmje.top"
                 ,"Csifmje.right=Csifmje.left+200"

              ,"por.bottom=p.top-10", "por.hcenter=form.hcenter"
              ,"p.bottom=form.bottom-5", "p.hcenter=form.hcenter"
    };
    XmFormLayout mfm9 = new XmFormLayout(constraints9);
    mfm9.setDebug(false);
    frm.setLayout(mfm9);

    frm.add("l_sifradod",l_sifradod);
    frm.add("w_sifradod",w_sifradod);
    frm.add("Csifradod",Csifradod);

    frm.add("l_sifraddo",l_sifraddo);
    frm.add("w_sifraddo",w_sifraddo);
    frm.add("Csifraddo",Csifraddo);

    frm.add("l_datumod",l_datumod);
    frm.add("w_datumod",w_datumod);
    frm.add("l_datumdo",l_datumdo);
    frm.add("w_datumdo",w_datumdo);

    frm.add("l_uvjet",l_uvjet);
    frm.add("w_uvjet",w_uvjet);

    frm.add("l_sifpri",l_sifpri);
    frm.add("w_sifpri",w_sifpri);
    frm.add("Csifpri",Csifpri);

    frm.add("l_sifmje",l_sifmje);
    frm.add("w_sifmje",w_sifmje);
    frm.add("Csifmje",Csifmje);

    frm.add("por",por);
    frm.add("p",p);

    setContentPane(frm);
  }

  /**
   * Required by the ActionListener interface and does nothing; each button has its own anonymous
   * listener.
   */
  public void actionPerformed(ActionEvent e)
  {
  }

  /**
   * Returns the field's committed value as a long, for example an Integer 99999 gives 99999. A
   * null or any non-Number value gives 0.
   */
  private static long numberOf(JFormattedTextField field)
  {
     Object v = field.getValue();
     return (v instanceof Number) ? ((Number) v).longValue() : 0L;
  }



  /**
   * The extra parent parameter means the JVM cannot use this as a program entry point; callers
   * invoke it directly, and any construction error is printed rather than thrown.
   */
  public  static void main(String [] args,Pn10p01 prnt)
  {
  try
   {


    Pn10p01_6 frm = new Pn10p01_6(args,prnt);
    frm.setVisible(true);

   }
   catch( Exception ep)
   {
   ep.printStackTrace();
   System.out.println("Error in main");
   }
 }
}

/*
 * Shows a filter dialog for selecting rows of tpromc_prep by article code range, item number
 * range, date range and document kind, then hands the resulting SQL conditions to Vp46p02_1. The
 * static main builds one instance whose main_1 opens a database connection and then creates and
 * shows a second instance, kept in the static frame. The Ok handler builds the conditions,
 * disposes that frame, counts the matching rows through kontrola_stavaka and calls Vp46p02_1.main
 * only when the count is at most 9998. The seven p_ values arrive as args[0..6] and are forwarded
 * at the same positions in every par array built here.
 */
package hr.obradex.mpvp.vp46p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Each instance reads its own configuration and holds its own connection, but frame, parent, f1
 * and p_artikal are static and shared across instances, so they hold whatever the most recent
 * constructor, main_1 call or focus change assigned.
 */
@SuppressWarnings("serial")
public class Vp46p02_13 extends MyJFrame implements ActionListener
{
        public String w_prghelp="Vp46p02_13";
       public  String helpDirectory="";
       public String databaseDirectory="";
       /**
        * Built as pdfDirectory + naziv_cjenika + ".pdf" with no separator inserted, so it is
        * pdfDirectory followed directly by "Rekapitulacija primki.pdf".
        */
       public String sNameOfPdf="";
       public String acrobatpath="";
       public String pdfDirectory="";

         public String dbDriver="";
         public String dbUrl="";
         public String dbUser="";
         public String dbPassword="";

         /**
          * Set in the constructor from IniXml.getConnection() and replaced in main_1 by a
          * DriverManager connection. kontrola_stavaka runs its count on the con of the instance
          * whose Ok button was pressed.
          */
         public Connection con; 

         public String naziv_cjenika="Rekapitulacija primki";
         
         /**
          * Pattern for both date fields, read from configuration with dd/MM/yyyy as default. The
          * Ok handler slices the field text at fixed positions, which matches only a two-digit
          * day, a two-digit month and a year starting at position 6.
          */
         public String dateFormat="dd/MM/yyyy";
         
         /**
          * Assigned in main_1 to the dialog that is shown. The Ok handler hides and disposes this
          * static instance, and kontrola_stavaka uses it as the owner of its message.
          */
         public static JFrame frame;
         
         /**
          * These defaults are replaced from args[0] to args[6] by the constructor and again by
          * main_1, so args needs at least seven entries.
          */
         public String p_poduzece="0";

         public String p_nivo="0";

         public String p_skladiste="0";
         
         public String p_trgovina="0";

         public String p_godina="0";

         public String p_status="0";
         
         public String p_operater="";
                  
          
          public String w_filter="";
          
          
	/**
	 * Red status line in the last grid row. The Artikli and Ok handlers reset it to a blank after
	 * their work.
	 */
	protected JLabel poruka;


        public String werrmsg=" ";

        
        public JFormattedTextField w_sifartod;
        public JFormattedTextField w_sifartdo;
        public JFormattedTextField w_primkaod;
        public JFormattedTextField w_primkado;
        public JFormattedTextField w_datumod;
        public JFormattedTextField w_datumdo;
        public final JButton wartikli;

         PreparedStatement stmt1;
        
      
      public Tporez_Combo Csifporod;
      public Tporez_Combo Csifpordo;
      public JCheckBox b_sifart;
      public JCheckBox b_barcode;
      public JCheckBox b_select; 
      /**
       * Holds whichever article range field most recently lost focus, in any instance. It stays
       * null until that happens, so Artikli can pass null to Mp25p01_art if pressed first.
       */
      public static JComponent p_artikal;
      public static Vp46p02 parent;
      /**
       * Set to this by every constructor, so after main runs it refers to the instance created
       * inside main_1.
       */
      public static Vp46p02_13 f1;
     
//***********************************************************************************        
public Vp46p02_13(String args[],Vp46p02 prnt)
{
    // Builds the whole dialog: it copies context, loads configuration, takes the shared
    // connection, creates the fields with defaults and wires the listeners. It does not size or
    // show the window; main_1 does that.
    super.setTitle("Kreirati zapisnik za ");
    f1=this;
    parent= prnt;
   
   
     p_poduzece = args[0];
     p_nivo = args[1];
     p_skladiste = args[2];
     p_trgovina=args[3];
     p_godina=args[4];
     p_status = args[5];
     p_operater = args[6];   
           // A configuration load failure is only printed, and construction continues with
           // whatever IniXml.opcije then holds.
           try{
               IniXml.IniXml();
           }
           catch (Exception ep)
           	{
           	ep.printStackTrace();
        }
        
      
       helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
       databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
       
       acrobatpath=IniXml.opcije .get("acrobatpath", "N/A");
       
       dbDriver=IniXml.opcije.get("dbDriver", "N/A");
       dbUrl=IniXml.opcije.get("dbUrl", "N/A");
       dbUser=IniXml.opcije.get("dbUser", "N/A");
       dbPassword=IniXml.opcije.get("dbPassword", "N/A");

       
       dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
         
       
       sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
       
        
        // jedan connection, cijele aplikacije
         con = IniXml.getConnection();
        
        
// Neither pattern has a grouping separator, so field text is plain digits that broj can parse.
// Article codes default to 0..999999999 and item numbers to 0..999999.
DecimalFormat f_sifart=new DecimalFormat("########0");

DecimalFormat f_sifrogr=new DecimalFormat("###0");


    w_sifartod = new JFormattedTextField(f_sifart);
    w_sifartdo = new JFormattedTextField(f_sifart);

    w_primkaod = new JFormattedTextField(f_sifrogr);
    w_primkado = new JFormattedTextField(f_sifrogr);

    w_datumod = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));


    b_sifart =new JCheckBox();
    b_barcode =new JCheckBox();
    b_select =new JCheckBox();

    w_sifartod.setValue(new Integer(0));
    w_sifartdo.setValue(new Integer(999999999));

    w_primkaod.setValue(new Integer(0));
    w_primkado.setValue(new Integer(999999));

    w_datumdo.setValue(new java.util.Date());
     
    // The start date defaults to 1 January of p_godina, keeping the current time of day. With
    // p_godina "2023" the field shows 01/01/2023 under the default pattern. Integer.parseInt
    // throws here, outside any try, if p_godina is not numeric.
    GregorianCalendar dod = new GregorianCalendar();
    dod.setTime((Date)w_datumdo.getValue());
    dod.set(Calendar.DATE, 1);
    dod.set(Calendar.MONTH, Calendar.JANUARY);
    dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
    Date odset=new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    w_datumdo.setValue(new java.util.Date());

    JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
    JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" do "));

    JLabel w_primkaodLabel = new JLabel(Fun.Convert("Od stavke "));
    JLabel w_primkadoLabel = new JLabel(Fun.Convert(" do "));

    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));

    JLabel b_sifartLabel = new JLabel(Fun.Convert("Primka"));
    JLabel b_barcodeLabel = new JLabel(Fun.Convert("racun"));
    JLabel b_selectLabel = new JLabel(Fun.Convert("Odabrat/Skinuti"));

    w_sifartodLabel.setLabelFor(w_sifartod);
    w_sifartdoLabel.setLabelFor(w_sifartdo);

    w_primkaodLabel.setLabelFor(w_primkaod);
    w_primkadoLabel.setLabelFor(w_primkado);

    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);

    b_sifartLabel.setLabelFor(b_sifart);
    b_barcodeLabel.setLabelFor(b_barcode);
    b_selectLabel.setLabelFor(b_select);


    w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
    w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));

    w_primkaod.setToolTipText(Fun.Convert("Od koje stavke se prenose podaci"));
    w_primkado.setToolTipText(Fun.Convert("Do koje stavke se prenose podaci"));

    w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
    w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));

    b_sifart.setToolTipText(Fun.Convert("Da li da {alje {ifre artikla na kasu"));
    b_barcode.setToolTipText(Fun.Convert("Da li da {alje barcodove na kasu"));
    b_select.setToolTipText(Fun.Convert("Da li da doda ili skine cijene za prenos"));

    w_sifartod.setColumns(5);
    w_sifartdo.setColumns(5);

    w_primkaod.setColumns(4);
    w_primkado.setColumns(4);

    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);

    // Both kind boxes start selected, which adds no komentar filter. b_select starts unselected
    // and hidden, and while it stays unselected the Ok handler applies the kind checks.
    b_sifart.setSelected(true);
    b_barcode.setSelected(true);
    b_select.setSelected(false);

    b_select.setVisible(false);
    b_selectLabel.setVisible(false);


     poruka = new JLabel("                                       ");
     poruka.setHorizontalAlignment (SwingConstants.CENTER);

     poruka.setForeground( Color.red);

     poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); //top, left, bottom, right

    
     // zadnje napusteno polje artikla prima odabir iz liste artikala
     w_sifartod.addFocusListener(new FocusAdapter(){
        public void focusLost(FocusEvent e) {
             p_artikal=w_sifartod;
      }});

     w_sifartdo.addFocusListener(new FocusAdapter(){
        public void focusLost(FocusEvent e) {
             p_artikal=w_sifartdo;
      }});

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // One GridBagConstraints is reused for every cell. The left inset of 5, top inset of 20 and
    // WEST anchor therefore carry into all cells until the message label changes anchor and width.
    c.insets.left=5;
    textControlsPane.setLayout(gridbag);


    c.insets.top=20;

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;      //reset to default
    c.weightx = 0.0;                       //reset to default
    c.weighty = 0.0;


    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartodLabel, c);
    textControlsPane.add(w_sifartodLabel);


    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartod, c);
    textControlsPane.add(w_sifartod);

    c.gridx = 2;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartdoLabel, c);
    textControlsPane.add(w_sifartdoLabel);

    c.gridx = 3;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_sifartdo, c);
    textControlsPane.add(w_sifartdo);


    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_primkaodLabel, c);
    textControlsPane.add(w_primkaodLabel);


    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_primkaod, c);
    textControlsPane.add(w_primkaod);

    c.gridx = 2;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_primkadoLabel, c);
    textControlsPane.add(w_primkadoLabel);

    c.gridx = 3;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_primkado, c);
    textControlsPane.add(w_primkado);

  //-----------------------------------------

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);

    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);

    c.gridx = 3;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);

    //------------------------------------------
    c.gridx = 0;
    // Rows 3 and 7 hold no component, so GridBagLayout gives them no height and the checkbox block
    // sits directly below the date row.
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_sifartLabel, c);
    textControlsPane.add(b_sifartLabel);

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_barcodeLabel, c);
    textControlsPane.add(b_barcodeLabel);

    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_selectLabel, c);
    textControlsPane.add(b_selectLabel);

    //------------------
    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_sifart, c);
    textControlsPane.add(b_sifart);

    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_barcode, c);
    textControlsPane.add(b_barcode);

    c.gridx = 1;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(b_select, c);
    textControlsPane.add(b_select);



    // REMAINDER makes the message label span to the end of row 8, and CENTER centres it across
    // that span.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 8;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    textControlsPane.setBorder(
    BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
                        BorderFactory.createEmptyBorder(5,5,5,5)));
     // SPAJANJE

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);


   //===========
     JPanel p = new JPanel();
     final  JButton wok = new JButton("Ok");      
     wartikli = new JButton("Artikli");
     final JButton wcancel = new JButton(Fun.Convert("Clear"));
     final JButton whelp = new JButton(Fun.Convert("Pomo}"));
     

    whelp.setMnemonic(KeyEvent.VK_H);
    wartikli.setMnemonic(KeyEvent.VK_A);
    wok.setMnemonic(KeyEvent.VK_O);

     wartikli.addActionListener(new ActionListener(){

      public void actionPerformed(ActionEvent e){

          // par[7] and par[8] are "0" for the article list. The target field is whatever p_artikal
          // holds at click time.
          String[] par={"","","","","","","","",""};
          
          par[0]=p_poduzece;
          par[1]=p_nivo;
          par[2]=p_skladiste;
          par[3]=p_trgovina;
          par[4]=p_godina;
          par[5]=p_status;
          // This literal is overwritten by p_operater inside the try before anything reads par;
          // the same happens at the Ok handler's par[6].
          par[6]="Mp30p01_1";

    try{
        par[6]=p_operater;
        par[7]="0";
        par[8]="0";
        new Mp25p01_art(par,p_artikal);
        Mp25p01_art.main(par,p_artikal);

         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(" "));
    }
    catch (Exception ep)
    {
          ep.printStackTrace();
    }

   }});

    wok.addActionListener(new ActionListener(){

      public void actionPerformed(ActionEvent e){
          
            

    try{
        
      // where holds t1-qualified columns for the count query in kontrola_stavaka (par[7]). where1
      // holds the same conditions unqualified and goes to Vp46p02_1 as par[8]. With default ranges
      // and dates 01/01/2023 to 15/03/2023, where begins " and t1.sifart between 0 and 999999999
      // and t1.redni between 0 and 999999 and t1.datum between '2023-01-01'  and '2023-03-15' ".
      String where="";
      String where1="";
      
      // An empty or non-numeric range field makes broj throw NumberFormatException. The outer
      // catch only prints it, and the dialog stays open because disposal comes later.
      String sifartod=broj(w_sifartod);
      String sifartdo=broj(w_sifartdo);
      String primkaod=broj(w_primkaod);
      String primkado=broj(w_primkado);
      
      where  =where+" and t1.sifart between "+sifartod+" and "+sifartdo;
      where1 =where1+" and sifart between "+sifartod+" and "+sifartdo;

      String p_komentar=" Od artikla "+sifartod+" do "+sifartdo ;

      where  =where+" and t1.redni between "+primkaod+" and "+primkado;
      where1 =where1+" and redni between "+primkaod+" and "+primkado;

       p_komentar=p_komentar+" od broja "+primkaod+" do "+primkado ;
       
      
      // "05/03/2023" gives dday "05", dmonth "03" and dyear "2023", and
      // java.sql.Date.valueOf("2023-03-05") prints back as 2023-03-05 inside quotes. Text shorter
      // than 6 characters throws StringIndexOutOfBoundsException, and a malformed value makes
      // valueOf throw IllegalArgumentException; both reach the outer catch.
      String ddd=w_datumod.getText().trim();
      String dday=ddd.substring(0,2);
      String dmonth=ddd.substring(3,5);
      String dyear=ddd.substring(6);

     where  =where+" and t1.datum between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
     where1 =where1+" and datum between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";

      p_komentar=p_komentar+" od datuma "+dday+"."+dmonth+"."+dyear;

      // The upper date completes the BETWEEN opened by the lower date, so the two date blocks must
      // stay in this order.
      ddd=w_datumdo.getText().trim();
      dday=ddd.substring(0,2);
      dmonth=ddd.substring(3,5);
      dyear=ddd.substring(6);

     where  =where+" and '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
     where1 =where1+" and '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";

      p_komentar=p_komentar+" do datuma "+dday+"."+dmonth+"."+dyear;

      
      // Rows whose novcije or stcije is zero are excluded from both condition sets.
      where1 =where1+" and (novcije <> 0 )  and (stcije <> 0 )  ";

      where  =where+" and ( t1.novcije <> 0 )  and ( t1.stcije <> 0 )  ";

      // With both boxes selected, nothing is added. With only b_sifart selected, komentar must
      // contain "primku". With only b_barcode selected, it must contain "izdatnicu" or "racun VP".
      // With neither selected, nothing is added either, so all kinds are returned just as with
      // both.
      if ( !b_select.isSelected()) {
          
       if (b_sifart.isSelected()&&b_barcode.isSelected()) {
       }  
       if (b_sifart.isSelected()&&(!b_barcode.isSelected()) ) {
           where1 =where1+" and ( (komentar like '%primku%')  )";
           where  =where+" and ( (komentar like '%primku%')   )";
           
       }
       if ((!b_sifart.isSelected()) && b_barcode.isSelected()) {
           
           where1 =where1+" and ( (komentar like '%izdatnicu%') or (komentar like '%racun VP%')  )";
           where  =where+" and ( (komentar like '%izdatnicu%') or (komentar like '%racun VP%')  )";
           
       }
      
      }
      
       // The dialog is hidden and disposed before the rows are counted, so an over-limit message
       // or a failed count appears after the dialog has gone. Disposing also fires the
       // windowClosed listener added in main_1.
       poruka.setText(" ");
       frame.setVisible(false);
       frame.dispose();

          // Slots 0-6 carry the context as received, 7 the t1-qualified conditions, 8 the
          // unqualified ones and 10 the readable summary. Slots 9 and 11-14 stay empty strings.
          String[] par={"","","","","","","","","","","","","","",""};
          
          par[0]=p_poduzece;
          par[1]=p_nivo;
          par[2]=p_skladiste;
          par[3]=p_trgovina;
          par[4]=p_godina;
          par[5]=p_status;
          par[6]="Mp30p01_1";
    
    try{
        par[6]=p_operater;
        par[7]=where;
        par[8]=where1;
        par[10]=p_komentar;
        
        // Vp46p02_1 starts only when kontrola_stavaka returns true. It receives the same prnt that
        // was given to the constructor.
        if (kontrola_stavaka(par) ) 
        {
            Vp46p02_1.main(par,prnt);
            
        }

         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert(" "));
    }
    catch (Exception ep)
    {
          ep.printStackTrace();
    }
        }
        catch (Exception ep)
    {
          ep.printStackTrace();
    }


   }});

      
    wcancel.addActionListener(new ActionListener(){

      public void actionPerformed(ActionEvent e){

    }});

   //=======

    whelp.addActionListener(new ActionListener(){

      public void actionPerformed(ActionEvent event){

        String[] ppp = new String[1];

        // With helpDirectory "help" this yields "help/Vp46p02_13.pdf". A missing key leaves
        // helpDirectory as "N/A", giving "N/A/Vp46p02_13.pdf".
        ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";

      try {
        
             Fun.run(ppp);
            
           } catch (Exception e) {
           e.printStackTrace();
           }

    }});


    p.add(wok);
    p.add(wartikli);
    p.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);



    setContentPane(contentPane);



  }

  /**
   * Satisfies the ActionListener interface. Each button registers its own anonymous listener, so
   * this method does nothing.
   */
  public void actionPerformed(ActionEvent e){}

  /**
   * Normalises a numeric field through BigDecimal so that the text put into SQL is a plain number
   * without exponent. For example, " 0150 " becomes "150", and any non-numeric text throws
   * NumberFormatException instead of reaching the query.
   */
  private static String broj(JFormattedTextField polje)
  {
      return new java.math.BigDecimal(polje.getText().trim()).toPlainString();
  }
//************************************************************************  
 private boolean  kontrola_stavaka(String[] args)  {	 
	// Counts the rows the detail query would return by wrapping it in select count(*). The fixed
	// conditions are poduzece, godina and siftrg (compared with p_skladiste) plus status 0, with
	// args[7] appended, so args[7] must use the t1 alias. Returns true for 0 to 9998 rows,
	// including when no row comes back. 9999 or more shows a message and returns false, and any
	// exception is printed and also returns false.
	int maximalno_stavaka ;
     maximalno_stavaka=0 ;
     int i=0;
      try
      {
          
     	 		      String sql="" ;
			 sql = "select         t1.poduzece ,"+
                             "        t1.siftrg ,"+
                             "        t1.godina  ,"+
                             "        t1.redni  ,"+
                             "        t1.status  ,"+
                             "        t1.sifart  ,"+
                             "        t2.nazart  ,"+
                             "        t1.datum  ,"+
                             "        t1.sifpor  ,"+
                             "        t1.bropri1  ,"+
                             "        t1.brstapri1  ,"+
                             "        t1.bropri2  ,"+
                             "        t1.brstapri2  ,"+
                             "        t1.kolinv  ,"+
                             "        t1.stcije  ,"+
                             "        t1.novcije    from tpromc_prep t1 left join tartikli t2 on                          t2.poduzece = t1.poduzece and                  t2.sifart   = t1.sifart";
      
			
			
			sql= sql+"        where t1.poduzece = "+p_poduzece+
			                "   and t1.godina   = "+p_godina+
			                "   and t1.siftrg   = "+p_skladiste+
			                "   and t1.status   = 0 ";
      
    
			


                    
                // The order by stays inside the subquery, and the count does not depend on it.
                sql=sql   +args[7].trim()+
                                " order by t1.poduzece"+
                                " , t1.siftrg"+
                                " , t1.godina"+
                                 ", t1.redni";
				

                // The inner query is aliased t5 because it is used as a derived table.
                sql= " select count(*) as ukupno from ( "+ sql +" ) t5 " ;
                 
                
                 System.out.println("Pokupio zapisnike za kasu -"+sql);
               

                Statement stmt_read=con.createStatement();

                ResultSet rs=stmt_read.executeQuery(sql);

                 // If no row comes back, i stays 0 and the check passes.
                 if(rs.next()){
                            i=Fun.myGetInt(rs,"ukupno");
                 }
             	 rs.close();
			 	 stmt_read.close();
				
				maximalno_stavaka=9998 ;
              
              //mora biti samo jedan red 
 			 if(i<=maximalno_stavaka)
 			 {
 			   
 			 }
 			 else
 			 {      
 				Fun.MsgDialog(frame,"PREVIŠE STAVAKA = "+i+" A SMIJE MAXIMALNO  9998 , podjeli interval !" );
 				 return false	;       
 			 }
 		     	     return true ;
      }
      catch (Exception sqle)
      {
           sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
      }

  }
//***********************************************************1   
   public void main_1(String args[],Vp46p02 prnt)  {
       
    // Reloads configuration into this instance, opens a separate JDBC connection for it, then
    // builds, sizes (450x400), centres and shows a new dialog stored in frame. This instance
    // itself is not made visible here.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status = args[5];
    p_operater = args[6];  
    
     
      try{
               IniXml.IniXml();
           }
           catch (Exception ep)
           	{
           	ep.printStackTrace();
        }
        
      
       helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
       databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
       pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
       
       acrobatpath=IniXml.opcije .get("acrobatpath", "N/A");
       
         dbDriver=IniXml.opcije.get("dbDriver", "N/A");
         dbUrl=IniXml.opcije.get("dbUrl", "N/A");
         dbUser=IniXml.opcije.get("dbUser", "N/A");
         dbPassword=IniXml.opcije.get("dbPassword", "N/A");

       
       dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
         
       
       sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
       
     // Driver loading and connection errors are only printed. In that case con keeps the
     // connection the constructor took from IniXml.
     try {
          String  databaseDriverName = this.dbDriver;
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
     
        
          }
      catch (Exception sqle)
      {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
      }
  

        frame = new Vp46p02_13(args , prnt);

         // Closing or disposing the window closes the connection opened above in main_1, not the one held by
         // the dialog.
         frame.addWindowListener(new WindowAdapter(){
	 public void windowClosed(WindowEvent e)
	 { 
      try{
            con.close(); 
         
      }
      catch (Exception sqle){
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }
	  
       }
   });

    // Size and position are set only for the dialog created here; the constructor leaves them
    // unset.
    frame.setSize(450,400);
    Fun.center(frame);
    frame.setVisible(true);

}
//*******************************************************************************************
//=======================================================================================
public static void main(String[] args, Vp46p02 prnt)  {
    // Two instances are built: m, which only runs main_1, and the one main_1 creates and shows.
    System.out.println("Eto mainnnnnnnn");
    Vp46p02_13 m=new Vp46p02_13(args, prnt);
    m.main_1(args , prnt);
}

}

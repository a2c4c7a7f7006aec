/*
 * Builds a search window that collects several range limits and a free-text term, and turns them
 * into a SQL condition fragment for the parent Mp41p01ft window. The limits are partner codes,
 * transaction type codes, a date span, invoice or issue-note numbers and a broobr range. The
 * constructor loads settings through IniXml, creates the formatted fields with wide default
 * ranges, lays them out on a GridBagLayout and wires the OK and Help buttons. Pressing OK reads
 * each numeric field through broj and joins one " and ..." clause per filter. It then stores the
 * text in parent.sql_filter, calls parent.pomrefresh and disposes the window. The static
 * main(args, parent) creates and shows the window and reports construction failures in an error
 * dialog.
 */
package hr.obradex.mpvp.mp41p01f;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Mp41p01f_6t extends MyJFrame implements ActionListener {

	
	
   /**
    * Names the help PDF the Help button opens, built as helpDirectory + "/" + w_prghelp + ".pdf".
    */
   public String w_prghelp="Mp41p01f_6t";
   public String helpDirectory="";
   public String databaseDirectory="";
   public String sNameOfPdf="";
   public String acrobatpath="";
   public String pdfDirectory="";

   public String dbDriver="";
   public String dbUrl="";
   public String dbUser="";
   public String dbPassword="";
   public String dateFormat="";

   public Connection con;

   /**
    * Joined with pdfDirectory into sNameOfPdf with no separator inserted, so pdfDirectory must
    * already end with one for the path to fall inside that directory.
    */
   public String naziv_cjenika="Porezne_stope";

   /**
    * Holds this frame so the anonymous listeners, where this means the listener object, can hide
    * and dispose the window and query its focus traversal policy.
    */
   public Mp41p01f_6t frame;
   /**
    * Receives the finished condition in sql_filter and is asked to reload through pomrefresh when
    * OK is pressed.
    */
   public Mp41p01ft parent;

   /**
    * Context copied from the constructor's args array; in this class only p_poduzece (passed to
    * the code combos) and p_godina (start of the date range) are read.
    */
   public String p_poduzece="0";
   public String p_nivo="0";
   public String p_skladiste="0";
   public String p_trgovina="0";
   public String p_godina="0";
   public String p_status="0";
   public String p_operater="";

 /**
  * Red, centered message label; it starts as a run of blanks and the OK handler resets it to a
  * single space.
  */
 protected JLabel poruka;
 public String werrmsg="";
 
 public JFormattedTextField  w_sifpartod   ;
 public JFormattedTextField  w_sifpartdo   ;
 public JFormattedTextField  w_sifpromod ;
 public JFormattedTextField  w_sifpromdo ;
 public JFormattedTextField  w_datumod     ;
 public JFormattedTextField  w_datumdo     ;
 public JFormattedTextField  w_bropriod ;
 public JFormattedTextField  w_broprido ;
 public JFormattedTextField  w_uvjet;
 public JFormattedTextField  w_zod;
 public JFormattedTextField  w_zdo;
 public Tpartner_Combo Csifpartod;
 public Tpartner_Combo Csifpartdo;
 public TvrpromVpi_Combo Csifpromod;
 public TvrpromVpi_Combo Csifpromdo;
 
 /**
  * When checked, the number range applies to t1.brojfak, otherwise to t1.brojizd.
  */
 public JCheckBox  b_faktura;
 
 
 /////////////////////////////////////////////////
  public Mp41p01f_6t(String args[],Mp41p01ft prnt) throws ParseException {
  super.setTitle(Fun.Convert("Tra`enje"));
  setSize(850,340);
  Fun.center(this);
   frame=this;
   parent=prnt;
   // args must hold at least seven entries in this order; fewer throws
   // ArrayIndexOutOfBoundsException, which main catches and shows in an error dialog.
   p_poduzece=args[0];
   p_nivo=args[1];
   p_skladiste=args[2];
   p_trgovina=args[3];
   p_godina=args[4];
   p_status=args[5];
   p_operater=args[6];

   //učitavanje postavki
    try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
    // IniXml.IniXml() has to run before these lookups so opcije is loaded; a failure there is only
    // printed. Each lookup supplies its own default for a missing key: "N/A", or dd/MM/yyyy for
    // dateFormat.
    helpDirectory= IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath= IniXml.opcije.get("acrobatpath","N/A");
    dbDriver= IniXml.opcije.get("dbDriver","N/A");
    dbUrl= IniXml.opcije.get("dbUrl","N/A");
    dbUser= IniXml.opcije.get("dbUser","N/A");
    dbPassword= IniXml.opcije.get("dbPassword","N/A");
    sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
    // The OK handler cuts the date text at fixed positions (day 0-1, month 3-4, year from 6), so
    // this pattern must keep that layout, as the default dd/MM/yyyy does.
    dateFormat= IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    // A failed connection is printed and leaves con null; construction carries on regardless.
    try {con=IniXml.getConnection();}  catch(Exception sqle){ sqle.printStackTrace(); System.out.println(sqle.getMessage());}

    addWindowListener(new WindowAdapter(){
   public void windowClosing(WindowEvent e) {

   }});

    //Create a formatter so only numbers are accepted in the field
    DecimalFormat f_bropri = new DecimalFormat("#####0");
    // The digit counts match the default upper limits set below: eight for partner codes
    // (99999999), four for transaction types (9999) and six for the number ranges (999999).
    DecimalFormat f_sifpart = new DecimalFormat("#######0");
    DecimalFormat f_sifprom = new DecimalFormat("###0");
    SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
    // Thirty '*' positions, each accepting any character, so the text field takes up to 30
    // characters.
    MaskFormatter f_naziv=new MaskFormatter("******************************");

    
    w_sifpartod   = new JFormattedTextField(f_sifpart);
    w_sifpartdo   = new JFormattedTextField(f_sifpart);
    w_sifpromod   = new JFormattedTextField(f_sifprom);
    w_sifpromdo   = new JFormattedTextField(f_sifprom);
    w_datumod   = new JFormattedTextField(f_datum);
    w_datumdo   = new JFormattedTextField(f_datum);
    w_bropriod   = new JFormattedTextField(f_bropri);
    w_broprido   = new JFormattedTextField(f_bropri);
    w_uvjet   = new JFormattedTextField(f_naziv);

    
    // This five-days-back date is only a first value; w_datumod is overwritten further down with
    // the start of the working year.
    Calendar calendar = Calendar.getInstance();
	calendar.add (Calendar.DAY_OF_MONTH, -5);

    w_sifpartod.setValue(new Integer(0));
    w_sifpartdo.setValue(new Integer(99999999));
    w_sifpromod.setValue(new Integer(0));
    w_sifpromdo.setValue(new Integer(9999));
    w_datumod.setValue(calendar.getTime());
    w_datumdo.setValue(new Date());
    w_bropriod.setValue(new Integer(0));
    w_broprido.setValue(new Integer(999999));
    w_uvjet.setValue(new String(" "));
    //pronalazak početnog datuma u datum od
    GregorianCalendar dod=new GregorianCalendar();
    // Starts from today's date and time, then forces day 1, month 0 (January) and the year in
    // p_godina. The range therefore opens on the first day of that year, keeping the current time
    // of day. A non-numeric p_godina throws NumberFormatException out of the constructor.
    dod.setTime((Date)w_datumdo.getValue());
    dod.set(Calendar.DAY_OF_MONTH,1); // prvi dan
    dod.set(Calendar.MONTH,0); // siječanj
    dod.set(Calendar.YEAR,Integer.parseInt(p_godina)); // zadana godina

    // Copies the calendar's instant into a plain Date because the field's SimpleDateFormat
    // formatter works with Date values.
    Date odset=new Date();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);
    
    Csifpartod   =new Tpartner_Combo(w_sifpartod,15,p_poduzece);
    Csifpartdo   =new Tpartner_Combo(w_sifpartdo,15,p_poduzece);
    Csifpromod=new TvrpromVpi_Combo(w_sifpromod,15,p_poduzece);
    Csifpromdo   =new TvrpromVpi_Combo(w_sifpromdo,15,p_poduzece);
    b_faktura= new JCheckBox();
    
    JLabel w_sifpartodLabel = new JLabel(Fun.Convert("Od partnera "));
    JLabel w_sifpartdoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
    JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od ra\u010duna "));
    JLabel w_datumdoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_bropriodLabel = new JLabel(Fun.Convert("Od ra\u010duna "));
    JLabel w_bropridoLabel = new JLabel(Fun.Convert("do "));
    JLabel w_uvjetLabel = new JLabel(Fun.Convert("Tekst : "));
    JLabel bl_faktura = new JLabel(Fun.Convert("Faktura"));

    w_sifpartodLabel.setLabelFor(w_sifpartod);
    w_sifpartdoLabel.setLabelFor(w_sifpartdo);
    w_sifpromodLabel.setLabelFor(w_sifpromod);
    w_sifpromdoLabel.setLabelFor(w_sifpromdo);
    w_datumodLabel.setLabelFor(w_datumod);
    w_datumdoLabel.setLabelFor(w_datumdo);
    w_bropriodLabel.setLabelFor(w_bropriod);
    w_bropridoLabel.setLabelFor(w_broprido);
    w_uvjetLabel.setLabelFor(w_uvjet);
    bl_faktura.setLabelFor(b_faktura);

     
    w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
    w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
    w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
    w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
    w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se listaju podaci"));
    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se listaju podaci"));
    w_bropriod.setToolTipText(Fun.Convert("Izdatnica od koje se listaju podaci"));
    w_broprido.setToolTipText(Fun.Convert("Izdatnica do kojeg se listaju podaci"));
    w_uvjet.setToolTipText(Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));
    b_faktura.setToolTipText(Fun.Convert("Da li da tra\u017ei po izdatnici ili fakturi ?"));
    w_sifpartod.setColumns(5);
    w_sifpartdo.setColumns(5);
    w_sifpromod.setColumns(3);
    w_sifpromdo.setColumns(3);
    w_datumod.setColumns(6);
    w_datumdo.setColumns(6);
    w_bropriod.setColumns(5);
    w_broprido.setColumns(5);
    w_uvjet.setColumns(15);
    // Checked by default, so a fresh search limits invoice numbers (brojfak) rather than
    // issue-note numbers.
    b_faktura.setSelected(true);

    // The z range limits t1.broobr and defaults to 0 through 999999.
    DecimalFormat f_zod = new DecimalFormat("#####0");
    w_zod   = new JFormattedTextField(f_zod);
    w_zod.setValue(new Integer(0));
    JLabel l_zod = new JLabel(Fun.Convert("Od z-a"));
    w_zod.setToolTipText(Fun.Convert("Od z-a"));
    w_zod.setColumns(6);


    DecimalFormat f_zdo = new DecimalFormat("#####0");
    w_zdo   = new JFormattedTextField(f_zdo);
    w_zdo.setValue(new Integer(999999));
    JLabel l_zdo = new JLabel(Fun.Convert(" do "));
    w_zdo.setToolTipText(Fun.Convert("do z-a"));
    w_zdo.setColumns(6);

    poruka =  new JLabel("                                      ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    // One GridBagConstraints object is reused for every cell. Only gridx, gridy and gridwidth
    // change below, so the left and top insets, WEST anchor and NONE fill set here carry over to
    // each component.
    c.insets.left=5;
    textControlsPane.setLayout(gridbag);
    c.anchor=GridBagConstraints.WEST;
    c.fill=GridBagConstraints.NONE; 
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.insets.top=5; 
/////////////////////////////////////////////    
    c.gridx=0;
    c.gridy=1;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_datumodLabel, c);
    textControlsPane.add(w_datumodLabel);
////////////////////////////////////////////
    c.gridx=1;
    c.gridy=1;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_datumod, c);
    textControlsPane.add(w_datumod);
////////////////////////////////////////////
    c.gridx=3;
    c.gridy=1;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_datumdoLabel, c);
    textControlsPane.add(w_datumdoLabel);
////////////////////////////////////////////
    c.gridx=4;
    c.gridy=1;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_datumdo, c);
    textControlsPane.add(w_datumdo);
/////////////////////////////////////////////
    c.gridx=0;
    c.gridy=2;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpartodLabel, c);
    textControlsPane.add(w_sifpartodLabel);
////////////////////////////////////////////

    c.gridx=1;
    c.gridy=2;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpartod, c);
    textControlsPane.add(w_sifpartod);
////////////////////////////////////////////
    c.gridx=2;
    c.gridy=2;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(Csifpartod, c);
    textControlsPane.add(Csifpartod);
////////////////////////////////////////////
    c.gridx=3;
    c.gridy=2;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpartdoLabel, c);
    textControlsPane.add(w_sifpartdoLabel);
////////////////////////////////////////////
    c.gridx=4;
    c.gridy=2;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpartdo, c);
    textControlsPane.add(w_sifpartdo);
////////////////////////////////////////////
    c.gridx=5;
    c.gridy=2;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(Csifpartdo, c);
    textControlsPane.add(Csifpartdo);
/////////////////////////////////////////////    
    c.gridx=0;
    c.gridy=3;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpromodLabel, c);
    textControlsPane.add(w_sifpromodLabel);
////////////////////////////////////////////

    c.gridx=1;
    c.gridy=3;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpromod, c);
    textControlsPane.add(w_sifpromod);
////////////////////////////////////////////
    c.gridx=2;
    c.gridy=3;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(Csifpromod, c);
    textControlsPane.add(Csifpromod);
////////////////////////////////////////////
    c.gridx=3;
    c.gridy=3;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpromdoLabel, c);
    textControlsPane.add(w_sifpromdoLabel);
////////////////////////////////////////////
    c.gridx=4;
    c.gridy=3;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_sifpromdo, c);
    textControlsPane.add(w_sifpromdo);
////////////////////////////////////////////
    c.gridx=5;
    c.gridy=3;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(Csifpromdo, c);
    textControlsPane.add(Csifpromdo);
/////////////////////////////////////////////    
    c.gridx=0;
    c.gridy=4;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_bropriodLabel, c);
    textControlsPane.add(w_bropriodLabel);
////////////////////////////////////////////

    c.gridx=1;
    c.gridy=4;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_bropriod, c);
    textControlsPane.add(w_bropriod);
////////////////////////////////////////////
    c.gridx=3;
    c.gridy=4;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_bropridoLabel, c);
    textControlsPane.add(w_bropridoLabel);
////////////////////////////////////////////
    c.gridx=4;
    c.gridy=4;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_broprido, c);
    textControlsPane.add(w_broprido);
////////////////////////////////////////////
    c.gridx=0;
    c.gridy=5;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(l_zod, c);
    textControlsPane.add(l_zod);
////////////////////////////////////////////

    c.gridx=1;
    c.gridy=5;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_zod, c);
    textControlsPane.add(w_zod);
////////////////////////////////////////////
    c.gridx=3;
    c.gridy=5;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(l_zdo, c);
    textControlsPane.add(l_zdo);
////////////////////////////////////////////
    c.gridx=4;
    c.gridy=5;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_zdo, c);
    textControlsPane.add(w_zdo);
////////////////////////////////////////////
    c.gridx=0;
    c.gridy=6;
    c.gridwidth=1;
    c.gridheight=1;
    gridbag.setConstraints(w_uvjetLabel, c);
    textControlsPane.add(w_uvjetLabel);
////////////////////////////////////////////

    c.gridx=1;
    c.gridy=6;
    c.gridwidth=2;
    c.gridheight=1;
    gridbag.setConstraints(w_uvjet, c);
    textControlsPane.add(w_uvjet);

 
/////////////////////////////////////////////
    c.gridwidth = GridBagConstraints.REMAINDER;
    // With gridwidth REMAINDER from the line above, the message label spans from column 0 to the
    // end of row 2 and is centered there.
    c.anchor=GridBagConstraints.CENTER;
    c.gridx=0;
    c.gridy=2;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    textControlsPane.setBorder(
    	        BorderFactory.createCompoundBorder(
    	                BorderFactory.createTitledBorder(""), 
    	                BorderFactory.createEmptyBorder(5,5,5,5)));
    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new  BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
  // Set up the buttons.
    JPanel buttonPane = new JPanel();//
    // Declared final because the focus listener on w_uvjet calls wok.doClick from inside an
    // anonymous class.
    final JButton wok = new ok_button();
    wok.setBorderPainted(false);
    wok.setMnemonic(KeyEvent.VK_O);
    final JButton whelp = new help_button();
    whelp.setBorderPainted(false);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
    	// Every clause begins with " and", so the text only reads as SQL when placed after an
    	// existing condition. With untouched defaults and the box checked it becomes " and
    	// t1.sifpart between 0 and 99999999 and t1.sifprom between 0 and 9999 and t1.datizd
    	// between 'yyyy-mm-dd' and 'yyyy-mm-dd' and t1.brojfak between 0 and 999999 and t1.broobr
    	// between 0 and 999999".
    	String where="";
        where=where+" and t1.sifpart between "+broj(w_sifpartod)+" and "+broj(w_sifpartdo);

        where=where+" and t1.sifprom between "+broj(w_sifpromod)+" and "+broj(w_sifpromdo);
        // The date text is split at fixed offsets and reassembled as yyyy-mm-dd for
        // java.sql.Date.valueOf, whose toString gives the same form inside the quotes. For text
        // shaped dd/MM/yyyy, the day is characters 0-1, the month 3-4 and the year the rest. Text
        // of any other shape makes valueOf throw IllegalArgumentException, so the handler stops
        // and sql_filter stays unchanged.
        String ddd1=w_datumod.getText().trim();
        String dday=ddd1.substring(0,2);
        String dmonth=ddd1.substring(3,5);
        String dyear=ddd1.substring(6);
        where=where+" and t1.datizd between '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
        // The end date closes the BETWEEN opened by the start-date clause, so these two steps must
        // stay in this order.
        ddd1=w_datumdo.getText().trim();
        dday=ddd1.substring(0,2);
        dmonth=ddd1.substring(3,5);
        dyear=ddd1.substring(6);
        where=where+" and '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
        // One pair of number fields limits either invoice or issue-note numbers, depending on the
        // checkbox.
        if ( b_faktura.isSelected()) 
        where=where+" and t1.brojfak between "+broj(w_bropriod)+" and "+broj(w_broprido);
        else 
        where=where+" and t1.brojizd between "+broj(w_bropriod)+" and "+broj(w_broprido);

        where=where+" and t1.broobr between "+broj(w_zod)+" and "+broj(w_zdo);

        // A blank text field adds no clause. Otherwise the term is upper-cased and matched
        // anywhere in the upper-cased t1.komentar, making the search case-insensitive.
        if (w_uvjet.getText().trim().compareTo("")==0) {
         where=where+"";

        }
        else  {
          // apostrofi se udvostručuju da tekst ostane unutar SQL literala
          where=where+" and (    upper(t1.komentar)   like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%')";
        }

            // The filter is stored before pomrefresh is called so the refresh sees the new
            // condition; the window is then hidden and released.
            parent.sql_filter=where;
            poruka.setText(" ");
            parent.pomrefresh();
            frame.setVisible(false);
            frame.dispose();
      

      } });
     // Set up the buttons.
    whelp.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent event) {

 	   	// Passes a one-element array holding the help file path to Fun.run; any exception is
 	   	// printed and the window stays open.
 	   	String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};

            try {  
            	Fun.run(ppp);
		 } catch (Exception e) {e.printStackTrace();}            
      } });

    // Tabbing forward out of the text field runs the OK button, which applies the filter and
    // closes the window.
    w_uvjet.addFocusListener(new java.awt.event.FocusAdapter() {
            // Acts only on a permanent focus change to the component after w_uvjet in traversal
            // order. Clicking elsewhere, switching windows or tabbing backward leaves the filter
            // unapplied.
            public void focusLost(java.awt.event.FocusEvent e) {
                if (!e.isTemporary() && e.getOppositeComponent() != null
                        && e.getOppositeComponent() == frame.getFocusTraversalPolicy().getComponentAfter(frame, w_uvjet))
                wok.doClick();}

        });
    buttonPane.add(wok);
    buttonPane.add(whelp);
    BoxLayout leftBox1 = new BoxLayout (buttonPane, BoxLayout.X_AXIS);
    buttonPane.setLayout(leftBox1);

//////////////////////////
// Put everything together, stacked vertically with a BoxLayout.
    JPanel contentPane = new JPanel();
    BoxLayout box = new  BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);

    contentPane.add(leftPane);
    contentPane.add(buttonPane);
    setContentPane(contentPane);

 
  }
 
 /**
  * Satisfies ActionListener; nothing in this class registers the frame itself, since both buttons
  * use their own anonymous listeners.
  */
 public void actionPerformed(ActionEvent e) {

 }

 /**
  * Returns a field's value as a whole-number string for the SQL text. For example, typing 250 into
  * w_sifpartod yields "250".
  */
 private static String broj(JFormattedTextField polje) {
  // commitEdit copies typed text into the value so an edit still in progress counts. If the text
  // does not parse, the ParseException is ignored and the last accepted value, such as the default
  // 0, is used.
  try { polje.commitEdit(); } catch (ParseException pe) { }
  // longValue gives plain digits whether the value is the Integer default or a number produced by
  // the DecimalFormat formatter.
  return String.valueOf(((Number) polje.getValue()).longValue());
 }

/////////////////////////////////////////////

 public static void main(String args[],Mp41p01ft prnt) {
  // Takes the parent window and the context array, so it is called from code rather than used as a
  // JVM entry point. Any construction failure, such as too few args or a non-numeric year, is
  // printed and its message shown through Fun.ErrDialog.
  try {
   Mp41p01f_6t tf = new Mp41p01f_6t(args,prnt);

   tf.setVisible(true);
   } catch (Exception ep) {ep.printStackTrace(); Fun.ErrDialog(null,ep.getMessage());}
 }


}

/////////////////////////////////////////////////

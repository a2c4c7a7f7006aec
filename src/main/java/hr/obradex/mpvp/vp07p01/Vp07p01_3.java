/*
 * Shows a small Swing search form whose Ok button turns the chosen invoice status, number,
 * description text and DVO date into an SQL condition fragment for the parent window. The
 * constructor loads settings through IniXml, opens a JDBC connection from them, then builds the
 * fields and their layout. The Ok handler appends one " and ..." clause per active criterion to an
 * initially empty string and assigns it to parent.sql_where. It then calls parent.pomrefresh(),
 * closes the connection and hides the window. The help button opens a PDF named after w_prghelp in
 * the help directory.
 */
package hr.obradex.mpvp.vp07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;
import javax.swing.text.MaskFormatter;

/**
 * Prozor za trazenje faktura po broju, opisu, datumu DVO-a i statusu;
 * sastavljeni uvjet se predaje roditeljskom prozoru.
 */
public class Vp07p01_3 extends MyJFrame implements ActionListener {
    /**
     * Base name of the help document; the help button opens helpDirectory + "/" + this + ".pdf".
     */
    public String w_prghelp="Vp07p01_3";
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
	private NumberFormat cijeli_brojevi;
    /**
     * Receives the built condition in sql_where and is refreshed through pomrefresh() when Ok is
     * pressed.
     */
    public Vp07p01 parent;
    /**
     * Self reference so the anonymous Ok listener can hide this window.
     */
    public Vp07p01_3 frame;

    /**
     * Context values copied from args by position 0 to 6 in the constructor; the "0" and ""
     * defaults are replaced there.
     */
    public String p_poduzece="0";
    public String p_nivo="0";
    public String p_skladiste="0";
    public String p_trgovina="0";
    public String p_godina="0";
    public String p_status="0";
    public String p_operater="";

    /**
     * Red, centred message line; the Ok handler resets it to a single space.
     */
    protected JLabel poruka;
    public String werrmsg="";

    public JFormattedTextField w_redni;
    public JFormattedTextField w_opis;
    public JFormattedTextField w_datum;

    /**
     * Status filter; the ButtonGroup keeps exactly one selected, with "Sve" as the default.
     */
    public JRadioButton sveButton;
    public JRadioButton rijeseneButton;
    public JRadioButton nerijeseneButton;

    /**
     * Each checkbox decides whether the field in its row takes part in the condition; only the
     * invoice number starts checked.
     */
    public JCheckBox b_redni;
    public JCheckBox b_opis;
    public JCheckBox b_datum;

    /**
     * args must hold at least seven elements, otherwise indexing throws
     * ArrayIndexOutOfBoundsException before any component exists.
     */
    public Vp07p01_3(String[] args, Vp07p01 prnt) throws ParseException{
    super.setTitle(Fun.Convert("Tra`enje"));
    setSize(500, 270);
    frame=this;

    parent = prnt;
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
    // Closes the connection when the window is closed; any exception, including a null con after a
    // failed connect, is swallowed.
    addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
		  try {
		     con.close();
		  } catch (Exception e1) {}
		}
    });

      try {
      // Settings must load before the reads below; if loading fails, the trace is printed and
      // every key falls back to its default, "N/A" for most.
      IniXml.IniXml();
      }
      catch (Exception ep){
      ep.printStackTrace();};

    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    // The date field formats and parses with this pattern, and the Ok handler's fixed substring
    // positions expect its two-digit day, two-digit month, four-digit year layout.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	try{
       // Load the database driver
       String databaseDriverName=dbDriver;
       // The driver class named in the settings is loaded before connecting; any failure is
       // printed and con stays null.
       Class.forName(databaseDriverName).newInstance();

       con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }catch (Exception sqle){
       sqle.printStackTrace();System.out.println(sqle.getMessage());
    }

	cijeli_brojevi=NumberFormat.getIntegerInstance()   ;
	cijeli_brojevi.setGroupingUsed(false);

    // Each '*' accepts any character, so the fields hold up to 20 characters, padded by the mask;
    // the handler trims that padding off.
    MaskFormatter f_naziv=new MaskFormatter("********************");
    w_redni=new JFormattedTextField(f_naziv);
    w_opis=new JFormattedTextField(f_naziv);
    w_datum=new JFormattedTextField(new SimpleDateFormat(dateFormat));

    b_redni=new JCheckBox();
    b_redni.setSelected(true);
    b_opis=new JCheckBox();
    b_datum=new JCheckBox();

    sveButton = new JRadioButton("Sve");
    sveButton.setMnemonic(KeyEvent.VK_S);
    sveButton.setActionCommand("sve");
    sveButton.setSelected(true);

    rijeseneButton = new JRadioButton(Fun.Convert("Rije{ene"));
    rijeseneButton.setMnemonic(KeyEvent.VK_R);
    rijeseneButton.setActionCommand("rijesene");

    nerijeseneButton = new JRadioButton(Fun.Convert("Nerije{ene"));
    nerijeseneButton.setMnemonic(KeyEvent.VK_N);
    nerijeseneButton.setActionCommand("nerijesene");

    // Text fields start empty and the date field shows the current date, so checking the date box
    // without editing filters on today's DVO date.
    w_redni.setValue(new String(""));
    w_opis.setValue(new String(""));
    w_datum.setValue(new Date());

    JLabel w_redniLabel = new JLabel(Fun.Convert("Fakt. : "));
    JLabel w_opisLabel = new JLabel(Fun.Convert("Opis : "));
    JLabel w_datumLabel = new JLabel(Fun.Convert("Datum : "));

    w_redniLabel.setLabelFor(w_redni);
    w_opisLabel.setLabelFor(w_opis);
    w_datumLabel.setLabelFor(w_datum);

    w_redni.setToolTipText(Fun.Convert("Broj  fakture"));
    w_opis.setToolTipText(Fun.Convert("Dio texta iz opisa koji tra`imo"));
    w_datum.setToolTipText(Fun.Convert("Listati za datum DVO-a"));

    //**** ovdje su mnemonics ****
    w_opisLabel.setDisplayedMnemonic(KeyEvent.VK_P);
    w_redni.setColumns(14);
    w_opis.setColumns(14);
    w_datum.setColumns(6);

    ButtonGroup group = new ButtonGroup();
    group.add(sveButton);
    group.add(rijeseneButton);
    group.add(nerijeseneButton);

    //Put the radio buttons in a column in a panel.
    JPanel radioPanel = new JPanel();
    BoxLayout rBox = new BoxLayout(radioPanel, BoxLayout.Y_AXIS);
    radioPanel.setLayout(rBox);
    radioPanel.setBorder(new TitledBorder(null,"Status fakture", TitledBorder.LEFT,
                      TitledBorder.TOP));
    radioPanel.add(sveButton);
    radioPanel.add(rijeseneButton);
    radioPanel.add(nerijeseneButton);

    // Spaces give the message label a visible width before any text is set.
    poruka=new JLabel("                                      ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

     GridBagLayout gridbag;
     GridBagConstraints c;

    JPanel textControlsPane  = new JPanel ();
    gridbag                  = new GridBagLayout();
    c                        = new GridBagConstraints();

    textControlsPane . setLayout (gridbag);

    // Grid rows 0 to 2 each hold label, field and checkbox in columns 0 to 2; the status panel
    // spans three columns from row 3, and the message sits at row 6.
    c.anchor        = GridBagConstraints.WEST;
    c.fill          = GridBagConstraints.NONE;
    c.weightx       = 0.0;                //reset to default
    c.weighty       = 0.0;
    c.gridx = 0; c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_redniLabel, c);
    textControlsPane.add(w_redniLabel);
    c.gridx = 1; c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_redni, c);
    textControlsPane.add(w_redni);
    c.gridx = 2; c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(b_redni, c);
    textControlsPane.add(b_redni);
    c.gridx = 0; c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_opisLabel, c);
    textControlsPane.add(w_opisLabel);
    c.gridx = 1; c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_opis, c);
    textControlsPane.add(w_opis);
    c.gridx = 2; c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(b_opis, c);
    textControlsPane.add(b_opis);
    c.gridx = 0; c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_datumLabel, c);
    textControlsPane.add(w_datumLabel);
    c.gridx = 1; c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_datum, c);
    textControlsPane.add(w_datum);
    c.gridx = 2; c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(b_datum, c);
    textControlsPane.add(b_datum);
    c.gridx = 0; c.gridy = 3;c.gridwidth = 3;c.gridheight = 3;
    gridbag.setConstraints(radioPanel, c);
    textControlsPane.add(radioPanel);
    // REMAINDER plus CENTER lets the message stretch across the row and centre itself.
    c.gridwidth   = GridBagConstraints.REMAINDER;
    c.anchor      = GridBagConstraints.CENTER;
    c.gridx = 0; c.gridy = 6;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
                                   BorderFactory.createEmptyBorder(5,5,5,5)));

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    JButton wok     = new JButton("Ok");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp   = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    // Every clause starts with " and ", so the result is meant to follow an existing condition.
    // For example, "Rije{ene" selected and number "123" checked gives " and t1.rjeseno = 8 and (
    // t1.brofak = 0123 ) ".
    wok.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e){
    String where = "";

    // "Sve" adds no status clause; resolved means rjeseno equal to 8, unresolved means below 8.
    if (rijeseneButton.isSelected()) where += " and t1.rjeseno = 8";

    if (nerijeseneButton.isSelected()) where += " and t1.rjeseno < 8";

    // Empty or non-digit input adds nothing even when the box is checked.
    if(b_redni.isSelected()){
    if ((w_redni.getText().trim()).compareTo("")==0) {;}
    // broj fakture ulazi u SQL samo ako su same znamenke
    else if (w_redni.getText().trim().matches("[0-9]+")) {where += (" and ( t1.brofak = 0")
      .concat(w_redni.getText().trim()).concat(" ) ") ;
    }
    }

    // Description, ordinal, partner code, amount, the two partner names and the street are joined
    // into one uppercase string. A single LIKE '%TEXT%' therefore searches all of them; typing
    // "abc" matches "ABC" anywhere.
    if(b_opis.isSelected()){
    if ((w_opis.getText().trim()).compareTo("")==0) {;}
    else {
     where =(where + (" and ( UPPER(t1.opisfak)  || ' ' ||" )
        +(" to_char(t1.redbri,'000000000') || ' ' || ")
        +(" to_char(t1.sifpart,'000000000') || ' ' || ")
        +(" to_char(t1.iznos,'0000000000000000.00') || ' ' || ")
        +(" UPPER(t2.nazpart1) || ' ' || ")
        +(" UPPER(t2.nazpart2) || ' ' || ")
        +(" UPPER(t2.ulpart) ") ) ;

          // apostrofi se udvostrucuju da tekst ostane unutar SQL literala
          where =(where + (" like '%" ) +w_opis.getText( ).toUpperCase( ).trim( ).replace("'", "''")+("%' ) "));

    }
    }

    // compareTo("") > 0 holds for any non-empty text. Characters 0-1, 3-4 and 6 onward become day,
    // month and year, and java.sql.Date.valueOf prints them as yyyy-mm-dd in the literal. Text
    // shorter than six characters or an invalid date throws out of the handler before sql_where is
    // set.
    if(b_datum.isSelected()){
    String ddd1=w_datum.getText().trim();
    if (ddd1.compareTo("")>0) {
	    String dday= ddd1.substring(0,2);
	    String dmonth= ddd1.substring(3,5);
	    String dyear= ddd1.substring(6);

        where += " and t1.datdvo = '"
              + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)
              + "' ";
	 };
    }
    // The condition is stored before pomrefresh() is called; the println echoes it to the console.
    parent.sql_where=where;
System.out.println(parent.sql_where);
    poruka.setText(" ");
    parent.pomrefresh();
    // The connection is closed after the refresh and the window is hidden rather than disposed;
    // close errors are only printed.
    try{
    con.close();
    }catch (Exception sqle){
    sqle.printStackTrace();System.out.println(sqle.getMessage());}
    frame.setVisible(false);
    }
    });

    wcancel.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e){
        ;
    }
    });

    // Fun.run receives the PDF path as a one-element array; any exception is printed and the
    // window stays open.
    whelp.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent event){
            String []ppp={helpDirectory+"/"+w_prghelp+".pdf"};
            try {
              Fun.run(ppp);
            }catch (Exception e){
              e.printStackTrace();
            }
    }
    });

    // Only Ok and help are placed in the horizontal button row under the form.
    p.add(wok);
    p.add(whelp);

    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);

    setContentPane(contentPane);

	// Positions the window through Fun.center once its size and content are set.
	Fun.center(this);

  }

    /**
     * Takes the parent window along with the arguments; a ParseException from the mask setup, or
     * any other constructor error, is printed instead of a window being shown.
     */
    public static void main(String[] args, Vp07p01 prnt) {
       try {
         Vp07p01_3 tf=new Vp07p01_3(args, prnt);
         tf.setVisible(true);
       } catch (Exception e) {e.printStackTrace(); System.out.println("Error in main");}
    }

    /**
     * Required by ActionListener; each button uses its own anonymous listener, so this method has
     * no body.
     */
    public void actionPerformed(ActionEvent e) {
    }

}

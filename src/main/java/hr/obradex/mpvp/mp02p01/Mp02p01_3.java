/*
 * Shows one operator row from the tauthor table in read-only fields and deletes it on request. The
 * row is found by the company number in args[7] and the user name in args[8]. The constructor
 * reads options through IniXml and opens a JDBC connection into the static con, which every
 * instance shares. It then runs a parameterized select to fill the seven fields, builds the grid
 * and wires the buttons. The delete button checks the caller's level from args against the row,
 * runs ctrl_poduzece and ctrl_nivo, then del_prg, and on success asks the parent window to
 * refresh; closing the window closes con.
 */
package hr.obradex.mpvp.mp02p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Brisanje operatera.
 */
public class Mp02p01_3 extends MyJFrame implements ActionListener {

  /** The instance formatter, formats only numbers. */
  private NumberFormat            cijeli_brojevi;

  public String                   w_prghelp       = "Mp02p01_3";
  public String                   helpDirectory   = "";       // / direktorij s uputama za koristenje programa
  public String                   databaseDirectory = "";     // / direktorij sa *.prop, *.odf, *.dat datotekama
  public String                   sNameOfPdf      = "" ;      // / naziv PDF datoteke
  /**
   * Static like the connection settings below, so each new instance overwrites the values every
   * other instance sees.
   */
  public static String            acrobatpath     = "";       // / putanja do Acrobat Readera
  public static String            pdfDirectory    = "";       // / direktorij sa PDF datotekama
  public static String            dbDriver        = "";       // /Parametri za sql konekciju
  public static String            dbUrl           = "";       // /Parametri za sql konekciju
  public static String            dbUser          = "";       // /Parametri za sql konekciju
  public static String            dbPassword      = "";       // /Parametri za sql konekciju
  /**
   * Static, so one connection is shared by all open instances; each constructor replaces it and
   * the window-closing handler of any instance closes it.
   */
  public static Connection        con;                        // / Veza na bazu
  /**
   * Single status line, shown red for errors and dark green for a success or a refused delete.
   */
  protected JLabel                poruka;                     // / Poruke korisniku za kontrolu parametara
  public String                   werrmsg         = "";       // /poruka
  public JFormattedTextField      w_poduzece ;                // Sif poduzeca
  public JFormattedTextField      w_kor_ime ;                 // Korisnicko ime
  public JFormattedTextField      w_pass ;                    // Lozinka
  public JFormattedTextField      w_ime ;                     // Ime korisnika
  public JFormattedTextField      w_nivo ;                    // Nivo operatera
  public JFormattedTextField      w_skladiste ;               // Skladiste
  public JFormattedTextField      w_trgovina ;                // OJ/Trgovina
  // /Globalni parametri
  public String                   p_poduzece      = "0";
  /**
   * Caller's level, parsed as an int in the delete handler and compared with the level of the
   * shown row, so it must hold integer text.
   */
  public String                   p_nivo          = "0";
  public String                   p_skladiste     = "0";
  public String                   p_trgovina      = "0";
  public String                   p_godina        = "0";
  public String                   p_status        = "0";             // / kao u poduzecu Ima, nema OJ itd
  /**
   * Caller's user name; a row whose trimmed user name equals this one is never refused by the
   * level check.
   */
  public String                   p_operater      = "";

  Mp02p01_3                           f1                     ;
  /**
   * Window that lists the operators; may be null, in which case no refresh follows a delete.
   */
  Mp02p01                   parent           = null           ;
  
  // /
  // / C O N S T R U C T O R 
  // /
  public Mp02p01_3 (String[] args,Mp02p01 prnt ) {

    super.setTitle ("Brisanje operatera");
    parent = prnt;
    f1     = this;
    f1.setSize( 550, 240 );
    // args must hold at least nine entries: indexes 0 to 6 are the caller's session values copied
    // here, and 7 and 8 identify the row to delete.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    p_operater = args[6];
      // /Uzima opcije iz XML file-a
    try {
      // A failure here is only printed and construction continues.
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }
    // Each missing key yields the default "N/A", which then reaches the driver load and connection
    // call below.
    helpDirectory =   IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory =   IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory =   IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath =   IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver =   IniXml.opcije.get("dbDriver", "N/A");
    dbUrl =   IniXml.opcije.get("dbUrl", "N/A");
    dbUser =   IniXml.opcije.get("dbUser", "N/A");
    dbPassword =   IniXml.opcije.get("dbPassword", "N/A");

    String databaseDriverName = dbDriver ; // Napravi Connection

    try {
      // Loads the JDBC driver class named in the options so DriverManager can find it; if this or
      // the connection fails the error is printed and con keeps whatever value it had.
      Class.forName(databaseDriverName).newInstance() ;
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword) ;
    }
    catch (Exception sqle) {
      // /Handle the error
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

      // /Close the connection when the window is closed
    f1.addWindowListener(new WindowAdapter() {

      @Override
	public void windowClosing(WindowEvent e) {
        try // /Handle the error
        {
          con.close() ;

        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    // Integer formatter for the numeric fields; grouping is turned off so a value such as 1234
    // shows as "1234" rather than "1,234", which lets Integer.parseInt read the field text back at
    // the select, the level check and the delete.
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    // /Set the format to not use the ',' char;
    cijeli_brojevi.setGroupingUsed(false);
    w_poduzece = new JFormattedTextField(cijeli_brojevi);
    w_kor_ime = new JFormattedTextField();
    w_pass = new JFormattedTextField();
    w_ime = new JFormattedTextField();
    w_nivo = new JFormattedTextField(cijeli_brojevi);
    w_skladiste = new JFormattedTextField(cijeli_brojevi);
    w_trgovina = new JFormattedTextField(cijeli_brojevi);
    JLabel w_poduzeceLabel = new JLabel(Fun.Convert("Poduze}e : "));
    JLabel w_kor_imeLabel = new JLabel(Fun.Convert("Korisni\u010dko ime : "));
    JLabel w_passLabel = new JLabel("Lozinka : ");
    JLabel w_imeLabel = new JLabel("Ime korisnika : ");
    JLabel w_nivoLabel = new JLabel("Nivo operatera: ");
    JLabel w_skladisteLabel = new JLabel(Fun.Convert("Skladi{te : "));
    JLabel w_trgovinaLabel = new JLabel("OJ / Trgovina  : ");
    w_poduzeceLabel.setLabelFor(w_poduzece);
    w_kor_imeLabel.setLabelFor(w_kor_ime);
    w_passLabel.setLabelFor(w_pass);
    w_imeLabel.setLabelFor(w_ime);
    w_nivoLabel.setLabelFor(w_nivo);
    w_skladisteLabel.setLabelFor(w_skladiste);
    w_trgovinaLabel.setLabelFor(w_trgovina);

      // / 
      // / TOOL TIPS
      // / 
    w_poduzece.setToolTipText("Poduzece za koje se unose podaci");
    w_kor_ime.setToolTipText(Fun.Convert("Korisni~ko ime"));
    w_pass.setToolTipText("Lozinka ");
    w_ime.setToolTipText("Ime operatera");
    w_nivo.setToolTipText("Nivo operatera potreban za rad s programom 1-9");
    w_skladiste.setToolTipText(Fun.Convert("Skladi{te s kojim radi operater"));
    w_trgovina.setToolTipText(Fun.Convert("Trgovina ili OJ(ako je knjigovodstvo) s kojim radi operater"));

    // / Poruke se mogu postaviti vec pri citanju podataka
    poruka = new JLabel(" ");
    
      // / 
      // / Preuzmi podatke za BRISANJE
      // / 
    w_poduzece.setValue(new Integer(Integer.parseInt(args[7]))) ;
    w_kor_ime.setValue(args[8]);
    try
	{
		// Reads the company number back from the field text rather than from args, relying on the
		// ungrouped format set above.
		int wpom = Integer.parseInt(w_poduzece.getText());
	      String sql ="select * from tauthor "+
	               	  "where poduzece = ? and "+
	               	  "kor_ime = ?";
	      System.out.println(sql);
	       PreparedStatement   stmt_read = con.prepareStatement(sql); 
	       stmt_read.setInt(1, wpom);
	       stmt_read.setString(2, w_kor_ime.getText());
	      
	      ResultSet rs = stmt_read.executeQuery();
	    	  
	      // Columns are read by position: 4 fills w_ime, and 5 to 7 must hold integer text for
	      // w_nivo, w_skladiste and w_trgovina; the stored password is never shown, only a fixed
	      // mask.
	      if (rs.next())
	      {
	        w_pass.setValue("***************");
	        w_ime.setValue(rs.getString(4).trim());
	        w_nivo.setValue(new Integer(Integer.parseInt(rs.getString(5))));

	        w_skladiste.setValue(new Integer(Integer.parseInt(rs.getString(6))));
	        w_trgovina.setValue(new Integer(Integer.parseInt(rs.getString(7))));
	      }
	      else {
			// With no matching row the fields after the user name stay empty and only a red
			// message is shown; construction still continues.
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Podaci misteriozno nestali operater "+w_kor_ime.getText().trim()+" ne postoji !"));
	      }
	      rs.close();
	      stmt_read.close();

	}
    catch (Exception sqle) { // /Handle the error
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      // Any failure in the lookup ends the constructor here, before the fields are laid out and
      // the content pane is set, so the frame has no form.
      return ;
    }
    w_poduzeceLabel.setDisplayedMnemonic('P');
    w_poduzece.setColumns(5);
    w_kor_ime.setColumns(25);
    w_pass.setColumns(25);
    w_ime.setColumns(25);
    w_nivo.setColumns(2);
    w_skladiste.setColumns(5);
    w_trgovina.setColumns(5);
    // Every field is read-only: the window only confirms and deletes the row loaded above.
    w_poduzece.setEditable(false);
    w_kor_ime.setEditable(false);
    w_pass.setEditable(false);
    w_ime.setEditable(false);
    w_nivo.setEditable(false);
    w_skladiste.setEditable(false);
    w_trgovina.setEditable(false);
    poruka.setHorizontalAlignment( SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

      // / 
      // / GRIDBAG
      // / 
    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);

    // Labels go in column 0 anchored east and fields in column 1 anchored west, so each label sits
    // against its field; rows 0 to 6 pair them in the same order.
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_poduzeceLabel, c);
    textControlsPane.add(w_poduzeceLabel);
    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_kor_imeLabel, c);
    textControlsPane.add(w_kor_imeLabel);
    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_passLabel, c);
    textControlsPane.add(w_passLabel);
    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_imeLabel, c);
    textControlsPane.add(w_imeLabel);
    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_nivoLabel, c);
    textControlsPane.add(w_nivoLabel);
    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_skladisteLabel, c);
    textControlsPane.add(w_skladisteLabel);
    c.gridx = 0;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_trgovinaLabel, c);
    textControlsPane.add(w_trgovinaLabel);
    c.anchor = GridBagConstraints.WEST;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_poduzece, c);
    textControlsPane.add(w_poduzece);
    c.gridx = 1;
    c.gridy = 1;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_kor_ime, c);
    textControlsPane.add(w_kor_ime);
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_pass, c);
    textControlsPane.add(w_pass);
    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_ime, c);
    textControlsPane.add(w_ime);
    c.gridx = 1;
    c.gridy = 4;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_nivo, c);
    textControlsPane.add(w_nivo);
    c.gridx = 1;
    c.gridy = 5;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_skladiste, c);
    textControlsPane.add(w_skladiste);
    c.gridx = 1;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    gridbag.setConstraints(w_trgovina, c);
    textControlsPane.add(w_trgovina);
    // The message spans both columns; row 14 only places it below row 6, since GridBagLayout gives
    // empty rows no height.
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.anchor = GridBagConstraints.CENTER;
    c.gridx = 0;
    c.gridy = 14;
    gridbag.setConstraints(poruka, c);
    textControlsPane.add(poruka);
    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    // /
    // / C O N T E N T 
    // /

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);
    leftPane.add(textControlsPane);
    // /
    // / B U T T U N S 
    // /
    JPanel p = new JPanel();
    JButton wok = new JButton("Brisati");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_B);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

      // /
      // /   OK-P
      // /
    wok.addActionListener(new ActionListener() {

      @Override
	public void actionPerformed(ActionEvent e) {
        // Clears the previous message so each press shows only its own result.
        poruka.setText(" ");
		System.out.println(w_kor_ime.getText().trim().compareTo(p_operater.trim())==0);
		System.out.println(Integer.parseInt(p_nivo));
		// / Tudji operater s nizim nivoom od prijavljenog ne smije se brisati
		if(w_kor_ime.getText().trim().compareTo(p_operater.trim())!=0 && 
				Integer.parseInt(w_nivo.getText()) < Integer.parseInt(p_nivo))
		{
		  poruka.setForeground(Color.green.darker());
		  poruka.setText(Fun.Convert("Podaci van ovla\u0161tenja za brisanje !"));
		  wok.setEnabled(false);
			  
		}
		else if ((ctrl_poduzece() & ctrl_nivo())) {
          if (!del_prg()) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Greska kod brisanja podataka !"));
            return;
          }
          // Tells the parent to reload its list so the deleted row disappears there; the button is
          // then disabled so the same row cannot be deleted twice from this window.
          if (parent != null) parent.mp02p01_refres();
          poruka.setForeground(Color.green.darker());
          poruka.setText(Fun.Convert("Podaci brisani !"));
          wok.setEnabled(false);
        }
      }
    });
      // /
      // /   CANCEL-P
      // /
    wcancel.addActionListener(new ActionListener() {

      @Override
	public void actionPerformed(ActionEvent e) {

      }
    });

      // /
      // /   HELP-P
      // /
    whelp.addActionListener(new ActionListener() {

      @Override
	public void actionPerformed(ActionEvent A) {

        // The path is helpDirectory, a slash, and w_prghelp plus ".pdf", handed to Fun.run;
        // failures are only printed.
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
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
    Fun.center(this);

  }

  @Override
public void actionPerformed(ActionEvent e) {

  }

  /**
   * @return boolean
   *          CTRL_action / BRISANJE
   */
  private boolean ctrl_poduzece() {

    // Rejects an empty company number and one longer than four characters, such as "12345",
    // putting focus on the field and leaving the message colour unchanged.
    if (w_poduzece.getText().trim().length() == 0) {
      w_poduzece.requestFocus();
      poruka.setText(Fun.Convert("Unos poduzece obavezan"));
      return false;
    }
    if (w_poduzece.getText().trim().length() > 4) {
    		w_poduzece.requestFocus();
    		poruka.setText(Fun.Convert("[ifra poduzeca smije imati najvi{e 4 znamenki"));
    		return false;
    }
    else return true;
  }
  /**
   * Rejects an empty level field and sets the message red; any non-empty text passes.
   */
  private boolean ctrl_nivo() {

	    if (w_nivo.getText().trim().length() == 0) {
	      w_nivo.requestFocus();
		  poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Unos nivoa operatera obavezan"));
	      return false;
	    }
	   return true;
	  }
  /**
   * @return boolean
   *          BRISANJE PRG
   */
  private boolean del_prg() {

    // Deletes by the same company number and trimmed user name used for the select; the
    // affected-row count is not checked, so a delete that matches no row still returns true.
    try {
      PreparedStatement stmt = null;
       stmt = con.prepareStatement(
    		    "delete from  tauthor where poduzece= ? and  kor_ime = ?");
       stmt.setInt(1, Integer.parseInt(w_poduzece.getText()));
       stmt.setString(2, w_kor_ime.getText().trim());
       System.out.println(stmt);
       stmt.executeUpdate();
      stmt.close() ;
    }
    catch (Exception sqle) {
      // /Handle the error
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      return false;
    }
    return true;

  }
  /**
   * Takes a second parameter, so the JVM cannot start it; callers use it to build the window for
   * the given args and parent and show it.
   */
  public static void main(String[] args, Mp02p01 prnt) {
    
    Mp02p01_3 tf = new Mp02p01_3(args,prnt);
    tf.setVisible(true);
    }

}

/*
 * A Swing window that edits the invoice print settings stored in table traccfg: text before the
 * invoice, text after it, text at the page bottom and a comment text, each with a 0/1 flag. The
 * constructor reads settings through IniXml, opens one JDBC connection kept in con, asks
 * Fun.GetChk whether rows are keyed by oj as well as by poduzece, builds the form and loads the
 * matching row with citaj_traccfg. Focus changes around the unit field reload the row, and OK
 * checks whether a row exists and then calls upd_traccfg or ins_traccfg. w_oj_filter is shared
 * state: citaj_traccfg rebuilds it from the unit field, and the OK handler and upd_traccfg append
 * it to their SQL, so a save addresses the unit that was read last.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class Vp03p03 extends MyJFrame implements ActionListener
{
	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Vp03p03";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

  //varijable za bazu
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Single connection used by every query in this window, opened in the constructor and closed
	 * when the window is closing.
	 */
	public Connection con;

	/**
	 * Joined to pdfDirectory with a ".pdf" suffix to form sNameOfPdf.
	 */
	public String naziv_cjenika = "konfiguracija_racuna";
	public Vp03p03 frame;
	
  /**
   * These hold "0" only until the constructor copies args[0] through args[6] into them in
   * declaration order.
   */
  public  String p_poduzece = "0";
	public  String p_nivo = "0";
  public  String p_skladiste = "0";
  public  String p_trgovina = "0";
  public  String p_godina = "0";
  public  String p_status = "0";
  public  String p_operater = "";
	public  String w_filter = "";
	
  protected JLabel poruka;
  protected JLabel poruka1;
  public String werrmsg = "";

  public JFormattedTextField w_oj;
  public JTextArea w_prije;
  public JTextArea w_poslije;
  public JTextArea w_zag;
  public JTextArea w_komentar;
  public JCheckBox w_daliprije;
  public JCheckBox w_daliposlije;
  public JCheckBox w_dalizag;
  public JCheckBox w_dalikomentar;
  public Tpartner_Combo Csifpart;
  /**
   * A value of 1 keys rows by poduzece and oj. Any other value keys them by poduzece alone, and
   * inserts then store oj 0.
   */
  public int w_dali_cfg_oj = 0;
  /**
   * SQL fragment appended after "where poduzece = ?", either empty or " and oj = N". N goes
   * through Integer.parseInt first, so only a number enters the string. For example, unit text
   * "12" gives " and oj = 12".
   */
  public String w_oj_filter = "";
  /**
   * Trimmed unit text as it stood at the end of the last citaj_traccfg that did not throw,
   * recorded whether or not a row was found.
   */
  public String w_oj_procitan = "";
  public Vp03p03(String[] args)
  {
    super.setTitle("Konfiguracija računa");
    setSize(750,750);
    Fun.center(this);
		frame = this;
		
	  // At least seven arguments are required. With fewer, the constructor throws
	  // ArrayIndexOutOfBoundsException, which main catches.
	  p_poduzece = args[0];
		p_nivo = args[1];
	  p_skladiste = args[2];
	  p_trgovina = args[3];
	  p_godina = args[4];
	  p_status = args[5];
	  p_operater = args[6];
	  
		// A failure to load the settings is only printed, and construction continues.
		try
		{ IniXml.IniXml(); }
		catch ( Exception ep ) {   ep.printStackTrace(); }

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try
		{
			String databaseDriverName = dbDriver;
			// Loads the configured driver class by name before connecting. If either step fails,
			// con stays null, and the read, insert and update methods below then end in their
			// catch blocks.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch(Exception sqle)
		{ sqle.printStackTrace();   System.out.println(sqle.getMessage()); }

	  // Closing the window closes the connection. Any error from the close is ignored.
	  addWindowListener(new WindowAdapter()
	  { public void windowClosing(WindowEvent e)
	    { 
	      try { con.close();  }
	      catch (Exception e1) {}
	    }
	  });
  
		// A result of 1 switches on per-unit keying. This first filter is built from p_trgovina,
		// and citaj_traccfg rebuilds it from the field on every read.
		w_dali_cfg_oj = Fun.GetChk(con, p_poduzece, "Vp03p03", 1);
		if (w_dali_cfg_oj == 1)
			w_oj_filter = " and oj = " + Integer.parseInt(p_trgovina.trim());
		else
			w_oj_filter = "";
			
		Fun.MyDebug("-----w_dali_cfg_oj=" + w_dali_cfg_oj);
		
		
		// The pattern "###0" shows integers without grouping separators, so 1234 displays as
		// "1234" and not "1,234".
		DecimalFormat f_sifra= new DecimalFormat("###0");
		w_oj = new JFormattedTextField(f_sifra); 
		// The field starts with p_trgovina. Text that is not a number throws NumberFormatException
		// here.
		w_oj.setValue(new Integer(Integer.parseInt(p_trgovina.trim())));
		JLabel l_oj = new JLabel(Fun.Convert("Poslovni prostor"));			
		w_oj.setColumns(4);
		// Built around w_oj. Its first child component is enabled and disabled together with w_oj
		// throughout this class.
		Csifpart = new Tpartner_Combo(w_oj,15,p_poduzece);

    w_prije= new JTextArea(4,50);
    w_prije.setLineWrap(false);
    w_prije.setText("");
    JScrollPane prije_pane = new JScrollPane(w_prije);
    
    w_poslije= new JTextArea(4,50);
    w_poslije.setLineWrap(false);
    w_poslije.setText("");
    JScrollPane poslije_pane = new JScrollPane(w_poslije);
    
    w_zag= new JTextArea(4,50);
    w_zag.setLineWrap(false);
    w_zag.setText("");
    JScrollPane zag_pane = new JScrollPane(w_zag);

    w_komentar= new JTextArea(8,50);
    w_komentar.setLineWrap(false);
    w_komentar.setText("");
    JScrollPane komentar_pane = new JScrollPane(w_komentar);
    
    w_daliprije = new JCheckBox();
    w_daliposlije = new JCheckBox();
    w_dalizag = new JCheckBox();
    w_dalikomentar = new JCheckBox();

    JLabel w_prijeLabel = new JLabel(Fun.Convert("Tekst na početku računa "));
    JLabel w_poslijeLabel = new JLabel(Fun.Convert("Tekst na kraju računa  "));
    JLabel w_zagLabel = new JLabel(Fun.Convert("Tekst na dnu stranice "));
    JLabel w_komentarLabel = new JLabel(Fun.Convert("Komentar "));

    JLabel wl_daliprije = new JLabel(Fun.Convert("Da li štampati tekst prije računa"));
    JLabel wl_daliposlije = new JLabel(Fun.Convert("Da li štampati tekst poslije računa"));
    JLabel wl_dalizag = new JLabel(Fun.Convert("Da li štampati tekst na kraju stranice "));
    JLabel wl_dalikomentar = new JLabel(Fun.Convert("Da li donositi komentar u polje komentar "));

    w_prijeLabel.setLabelFor(w_prije);
    w_poslijeLabel.setLabelFor(w_poslije);
    w_zagLabel.setLabelFor(w_zag);
    w_komentarLabel.setLabelFor(w_komentar);
    
    wl_daliprije.setLabelFor(w_daliprije);
    wl_daliposlije.setLabelFor(w_daliposlije);
    wl_dalizag.setLabelFor(w_dalizag);
    wl_dalikomentar.setLabelFor(w_dalikomentar);
    
    w_prije.setToolTipText(Fun.Convert("Tekst koji će biti odštampan prije računa"));
    w_poslije.setToolTipText(Fun.Convert("Tekst koji će biti odštampan poslije računa"));
    w_zag.setToolTipText(Fun.Convert("Tekst koji će biti odštampan na kraju stranice "));
    w_komentar.setToolTipText(Fun.Convert("Tekst koji će biti donosen u polje komentar "));
            
    w_daliprije.setToolTipText(Fun.Convert("Da li štampati tekst prije računa"));
    w_daliposlije.setToolTipText(Fun.Convert("Da li štampati tekst poslije računa"));
    w_dalizag.setToolTipText(Fun.Convert("Da li štampati tekst na kraju stranice "));
    w_dalikomentar.setToolTipText(Fun.Convert("Da li donositi tekst u komentar "));

    // Defaults for a company or unit that has no row yet: only the page-bottom flag is on.
    // citaj_traccfg overwrites all four when a row exists.
    w_daliprije.setSelected(false);
    w_daliposlije.setSelected(false);
    w_dalizag.setSelected(true);
    w_dalikomentar.setSelected(false);    
       
    // Status line for the OK handler: red for a failed save, darker green for a successful one.
    poruka = new JLabel   ("                                   ");
    poruka.setHorizontalAlignment(JTextField.CENTER);
    poruka.setForeground(Color.red);
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,20));

    poruka1 = new JLabel   ("    ");
    poruka1.setHorizontalAlignment(JTextField.CENTER);
    poruka1.setForeground(Color.red);

    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	  JButton wok = new ok_button();
	  wok.setBorderPainted(false);
	  wok.setMnemonic(KeyEvent.VK_O);
		
	  JButton whelp = new help_button();
	  whelp.setBorderPainted(false);
	  whelp.setMnemonic(KeyEvent.VK_H);

	  // Leaving the unit field always reloads, unlike the two guarded listeners below. Unsaved
	  // edits in the text areas are therefore replaced whenever a matching row exists. The two
	  // enable calls undo the disabling that citaj_traccfg applies after a hit, so the unit stays
	  // editable.
	  w_oj.addFocusListener(new FocusAdapter() {
	  public void focusLost(FocusEvent e)
	    {
	      try
	      {
          Fun.MyDebug("1111");
          citaj_traccfg();
          w_oj.setEnabled(true);
          Csifpart.getComponent(0).setEnabled(true);
         }catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
	     };
	   });
	  // Entering the first checkbox, or leaving the partner combo, re-reads only when the unit
	  // differs from the one last read. This keeps a read of the same unit from overwriting
	  // edits already made.
	  w_daliprije.addFocusListener(new FocusAdapter() {
	  public void focusGained(FocusEvent e)
	    {
	      try
	      {
          Fun.MyDebug("2222");
          if (!w_oj.getText().trim().equals(w_oj_procitan)) citaj_traccfg();
         }catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
	     };
	   });
	  Csifpart.addFocusListener(new FocusAdapter() {
	  public void focusLost(FocusEvent e)
	    {
	      try
	      {
          Fun.MyDebug("3333");
          if (!w_oj.getText().trim().equals(w_oj_procitan)) citaj_traccfg();
         }catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
	     };
	   });

    // The existence check uses the current w_oj_filter, so it looks up the unit last read.
    // ins_traccfg takes the unit straight from the field instead.
    wok.addActionListener(new ActionListener() 
    {
       public void actionPerformed(ActionEvent e) 
       {
         try
         { 
            String sql = "select *    from traccfg  where poduzece = ?" + w_oj_filter;
				    PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
          ResultSet rs = stmt_read.executeQuery();			
			    // Only whether a row exists matters here; its contents are not read.
			    if (rs.next())
			    {
           if (upd_traccfg()) {
           poruka.setForeground(Color.green.darker());
           poruka.setText("Podaci promijenjeni");
           } else {
           poruka.setForeground(Color.red);
           poruka.setText("Podaci nisu spremljeni");
           }
          } else {
           if (ins_traccfg()) {
           poruka.setForeground(Color.green.darker());
           poruka.setText("Podaci dodani");
           } else {
           poruka.setForeground(Color.red);
           poruka.setText("Podaci nisu spremljeni");
           }
          }   
          rs.close();
          stmt_read.close();
   	    } 
       	catch (Exception sqle)
        { sqle.printStackTrace();   System.out.println(sqle.getMessage()); }
       }
    });
    // The help file path is helpDirectory + "/Vp03p03.pdf". The trailing comma in the initializer
    // is legal Java, so the array holds one element.
    whelp.addActionListener(new ActionListener() 
    {
       public void actionPerformed(ActionEvent event) 
       {
				  String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf", };
					  try {
						  	Fun.run(ppp);
							}
				    catch (Exception e) { e.printStackTrace();};
       }
    });

		JPanel textControlsPane = new JPanel();

		// Horizontal offsets from the form's left edge. The unit field sits at 200 px, and the
		// combo and every checkbox sit at 300 px.
		int w_x_koord = 200;
		int w_x_koord1 = 300;


		// Each key names a component by the string passed to textControlsPane.add below, so
		// renaming one side breaks the layout. Each section's top hangs off the bottom of the
		// section above it, so inserting a section means repointing the next section's top. OK
		// ends 20 px left of centre, and help starts 20 px right of OK.
		String [] constraints = {
				  "l_oj.top=form.top+20"
				, "l_oj.left=form.left+20"
				, "w_oj.top=l_oj.top"
        , "w_oj.left=form.left+"+w_x_koord
				, "Csifpart.top=l_oj.top"
				, "Csifpart.left=form.left+"+w_x_koord1

				, "wl_daliprije.top=l_oj.bottom+20"
				, "wl_daliprije.left=l_oj.left"
				, "w_daliprije.top=wl_daliprije.top"
        , "w_daliprije.left=form.left+"+w_x_koord1

				, "w_prijeLabel.top=wl_daliprije.bottom+5"
        , "w_prijeLabel.left=l_oj.left"
				, "prije_pane.top=w_prijeLabel.bottom+5"
				, "prije_pane.left=l_oj.left"
				, "prije_pane.right=form.right-20"

				, "wl_daliposlije.top=prije_pane.bottom+20"
				, "wl_daliposlije.left=l_oj.left"
				, "w_daliposlije.top=wl_daliposlije.top"
        , "w_daliposlije.left=form.left+"+w_x_koord1

				, "w_poslijeLabel.top=wl_daliposlije.bottom+5"
        , "w_poslijeLabel.left=l_oj.left"
				, "poslije_pane.top=w_poslijeLabel.bottom+5"
				, "poslije_pane.left=l_oj.left"
				, "poslije_pane.right=form.right-20"

				, "wl_dalizag.top=poslije_pane.bottom+20"
				, "wl_dalizag.left=l_oj.left"
				, "w_dalizag.top=wl_dalizag.top"
        , "w_dalizag.left=form.left+"+w_x_koord1

				, "w_zagLabel.top=wl_dalizag.bottom+5"
        , "w_zagLabel.left=l_oj.left"
				, "zag_pane.top=w_zagLabel.bottom+5"
				, "zag_pane.left=l_oj.left"
				, "zag_pane.right=form.right-20"

				, "wl_dalikomentar.top=zag_pane.bottom+20"
				, "wl_dalikomentar.left=l_oj.left"
				, "w_dalikomentar.top=wl_dalikomentar.top"
        , "w_dalikomentar.left=form.left+"+w_x_koord1

				, "w_komentarLabel.top=wl_dalikomentar.bottom+5"
        , "w_komentarLabel.left=l_oj.left"
				, "komentar_pane.top=w_komentarLabel.bottom+5"
				, "komentar_pane.left=l_oj.left"
				, "komentar_pane.right=form.right-20"

				, "por.bottom=form.bottom-80"
				, "por.hcenter=form.hcenter"

				, "wok.bottom=form.bottom-8"

				, "wok.right=form.hcenter-20"
		
				, "whelp.bottom=wok.bottom"
				, "whelp.top=wok.top"
				, "whelp.left=wok.right+20" };

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
	  // Preferred size is 800x570 inside a frame sized 750x750.
	  textControlsPane.setPreferredSize(new Dimension(800,570));
	  textControlsPane.add("l_oj", l_oj);
	  textControlsPane.add("w_oj", w_oj);
	  textControlsPane.add("Csifpart", Csifpart);    
       
	  textControlsPane.add("wl_daliprije", wl_daliprije);
	  textControlsPane.add("w_daliprije", w_daliprije);
	  textControlsPane.add("w_prijeLabel", w_prijeLabel);
	  textControlsPane.add("prije_pane", prije_pane);
      
	  textControlsPane.add("wl_daliposlije", wl_daliposlije);
	  textControlsPane.add("w_daliposlije", w_daliposlije);
	  textControlsPane.add("w_poslijeLabel", w_poslijeLabel);
	  textControlsPane.add("poslije_pane", poslije_pane);
      
	  textControlsPane.add("wl_dalizag", wl_dalizag);
	  textControlsPane.add("w_dalizag", w_dalizag);
	  textControlsPane.add("w_zagLabel", w_zagLabel);
	  textControlsPane.add("zag_pane", zag_pane);
      
	  textControlsPane.add("wl_dalikomentar", wl_dalikomentar);
	  textControlsPane.add("w_dalikomentar", w_dalikomentar);
	  textControlsPane.add("w_komentarLabel", w_komentarLabel);
	  textControlsPane.add("komentar_pane", komentar_pane);
      
	  textControlsPane.add("por",por);
		textControlsPane.add("wok", wok);
		textControlsPane.add("whelp", whelp);
	  this.setContentPane(textControlsPane);
    // The initial load runs after the panel is installed. The enable calls then undo the disabling
    // that a successful read applies.
    citaj_traccfg();
    w_oj.setEnabled(true);
    Csifpart.getComponent(0).setEnabled(true);
    w_oj.requestFocus();
  }
  
  /**
   * Does nothing; the OK and help buttons use their own anonymous listeners.
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    
  }
  
  /**
   * Inserts one traccfg row with ten placeholders in column order. Checkboxes are stored as 1 when
   * selected and 0 otherwise. Returns true after executeUpdate, or false with the message printed
   * on any exception.
   */
  private boolean ins_traccfg()
  {
     try
  	 { 
			  PreparedStatement stmt = con.prepareStatement("insert into traccfg " + 
			  	" ( poduzece    "+	
			  	" ,  oj         "+	
			  	" ,  prije      "+	
			  	" ,  poslije    "+	
			  	" ,  zag        "+	
			  	" ,  daliprije  "+	
			  	" ,  daliposlije"+	
			  	" ,  dalizag    "+	
			  	" ,  komentar   "+	
			  	" ,  dalikomentar) "+	
         "values ( ?,?,?,?,?,?,?,?,?,?)");

         stmt.setInt   ( 1,  Integer.parseInt(p_poduzece));

	       if (w_dali_cfg_oj == 1)
	       {
						// A unit text that is not a number throws NumberFormatException here, and
						// the method returns false.
						stmt.setInt   ( 2,  Integer.parseInt(w_oj.getText().trim()));
				 }
				 else
				 {
						stmt.setInt	  ( 2,  0);
				 }

         stmt.setString( 3, w_prije.getText());
         stmt.setString( 4, w_poslije.getText());
         stmt.setString( 5, w_zag.getText());
         if (w_daliprije.isSelected())
           stmt.setInt ( 6, 1 );
         else
           stmt.setInt   ( 6, 0);

         if (w_daliposlije.isSelected())
           stmt.setInt ( 7, 1 );
         else
           stmt.setInt   ( 7, 0);
           
         if (w_dalizag.isSelected())
           stmt.setInt ( 8, 1 );
         else
           stmt.setInt   ( 8, 0);

			   stmt.setString( 9, w_komentar.getText());
         if (w_dalikomentar.isSelected())
           stmt.setInt ( 10, 1 );
         else
           stmt.setInt   ( 10, 0);

  		 stmt.executeUpdate();
  		 stmt.close(); 
  		 return true;
  		 
  	 } 
  	 catch (Exception sqle)
    { sqle.printStackTrace();   System.out.println(sqle.getMessage());
  		return false;
  	}
  }
  /**
   * Updates every row that matches poduzece plus w_oj_filter; oj itself is never changed. With an
   * empty filter, every row of the company is overwritten. For company 5 and filter " and oj =
   * 12", the condition becomes poduzece = 5 and oj = 12. Returns false on any exception.
   */
  private boolean upd_traccfg()
  {
     try
     {
          PreparedStatement stmt = con.prepareStatement("update traccfg " + 
          "          set prije       = ?," + 
          "     poslije     = ?," + 
          "     zag         = ?," + 
          "     daliprije   = ?," + 
          "     daliposlije = ?," + 
          "     dalizag     = ?," + 
          "     komentar    = ?," + 
          "     dalikomentar= ?" + 
          "   where poduzece  = ?" + w_oj_filter);
          
          stmt.setString( 1, w_prije.getText());
          stmt.setString( 2, w_poslije.getText());
          stmt.setString( 3, w_zag.getText());
          if (w_daliprije.isSelected()) stmt.setInt(4, 1); else stmt.setInt(4, 0);
          if (w_daliposlije.isSelected()) stmt.setInt(5, 1); else stmt.setInt(5, 0);
          if (w_dalizag.isSelected()) stmt.setInt(6, 1); else stmt.setInt(6, 0);
          stmt.setString( 7, w_komentar.getText());
          if (w_dalikomentar.isSelected()) stmt.setInt(8, 1); else stmt.setInt(8, 0);
          // Placeholder 9 is the company in the WHERE clause, after the eight SET values.
          stmt.setInt(9, Integer.parseInt(p_poduzece.trim()));
          
         	stmt.executeUpdate();
         	stmt.close(); 
         	return true;
         
       } 
       catch (Exception sqle)
    { sqle.printStackTrace();   System.out.println(sqle.getMessage());
      return false;
    }
  }
  /**
   * Rebuilds w_oj_filter from the unit field and then reads the matching row. If a row exists, the
   * first one fills the four checkboxes and four text areas and disables the unit field and combo.
   * If no row exists, the form keeps whatever it showed before. Returns true in both cases, and
   * false only on an exception.
   */
  private boolean citaj_traccfg()
  {
     try
     {
	       if (w_dali_cfg_oj == 1)
	       {
					w_oj_filter = " and oj = " + Integer.parseInt(w_oj.getText().trim());
				 }
				 else
				 {
					w_oj_filter = "";
				 }

			   String sql = "select *    from traccfg  where poduzece = ?" + w_oj_filter;

				 Fun.MyDebug(sql);
				    PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
         ResultSet rs = stmt_read.executeQuery();			
				    if (rs.next())
				    {
							// Flags are read as strings and parsed, so any nonzero value, such as
							// "1" or "2", checks the box and "0" clears it. A null column throws,
							// which ends the read before w_oj_procitan is updated, so the guarded
							// listeners try again.
							if (Integer.parseInt(rs.getString("daliprije")) == 0)
								w_daliprije.setSelected(false);
							else
								w_daliprije.setSelected(true);
							if (Integer.parseInt(rs.getString("daliposlije")) == 0)
								w_daliposlije.setSelected(false);
							else
								w_daliposlije.setSelected(true);
							if (Integer.parseInt(rs.getString("dalizag")) == 0)
								w_dalizag.setSelected(false);
							else
								w_dalizag.setSelected(true);
							if (Integer.parseInt(rs.getString("dalikomentar")) == 0)
								w_dalikomentar.setSelected(false);
							else
								w_dalikomentar.setSelected(true);
					    w_prije.setText(rs.getString("prije"));
			        w_poslije.setText(rs.getString("poslije"));
	            w_zag.setText(rs.getString("zag"));
              w_komentar.setText(rs.getString("komentar"));
              // Locks the unit once a row has been loaded, until a focus listener or the
              // constructor re-enables it.
              w_oj.setEnabled(false);
              Csifpart.getComponent(0).setEnabled(false); 
           }
         rs.close();
         stmt_read.close();
         // Recording the unit read lets the guarded listeners skip a reload of the same unit.
         w_oj_procitan = w_oj.getText().trim();
  		   return true;
  	 } 
  	 catch (Exception sqle)
    { sqle.printStackTrace();   System.out.println(sqle.getMessage());
  		return false;
  	}
  }
	/**
	 * Builds the window from the raw arguments and shows it. If construction throws, the stack
	 * trace and "Error in main" are printed and no window is shown.
	 */
	public static void main(String[] args) 
  {
    
    try
		{
			
			Vp03p03 m = new Vp03p03(args);
			m.setVisible(true);
    } 
    catch (Exception e)
    { e.printStackTrace();
        System.out.println("Error in main");
      }
  }			
}

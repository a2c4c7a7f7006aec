/*
 * Builds a Swing window that collects parameters for a withholding specification report and passes
 * them as a string array to Od12p08_1. The constructor copies seven command-line arguments and
 * loads options through IniXml. It then opens one JDBC connection in con, builds the form and
 * wires a listener to each button. The plus buttons call GetNazobr and GetNazrad, which read
 * through con, to turn a typed number into a "number - name" entry before adding it to one of two
 * lists. The print button joins the leading digits of those entries with the four range fields
 * into the array. IniXml must be initialised before its options are read, and con must be open
 * before any lookup runs; it is closed by the exit button or when the window is closing.
 */
package hr.obradex.od.od12p08;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The fields below are shared with the anonymous listeners created in the constructor, so those
 * listeners always see the current field values, list contents and connection.
 */
public class Od12p08 extends MyJFrame implements ActionListener {

  // ulazni parametri
  String w_prghelp   =   "Od12p08";  // no extension (pdf)
  /**
   * Each of these is filled from an IniXml option in the constructor; every key except dateFormat
   * falls back to "N/A" when missing.
   */
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  String dateFormat = "";

  // konekcija na bazu
  Connection con;
  /**
   * Holds this frame so that the print listener can pass it to Fun.ErrDialog; inside an anonymous
   * class, "this" would name the listener.
   */
  javax.swing.JFrame frame;

	/**
	 * These "0" defaults are overwritten by args[0] to args[6] and later copied unchanged into
	 * par[0] to par[6] of the print parameters.
	 */
	String p_poduzece     = "0";
	String p_nivo         = "0";
	String p_skladiste    = "0";
	String p_trgovina     = "0";
	String p_godina       = "0";
	String p_status       = "0";
	String p_operater     = "";
	
	/**
	 * Status line; the print handler resets it to a converted blank after the report object is
	 * created.
	 */
	javax.swing.JLabel poruka;

	/**
	 * Each combo is bound to the text field of the same range bound, so the field and its combo
	 * work as one input.
	 */
	Tparmobr_Combo Codbrobrad, Cdobrobrad;
	Tradniko_Combo Codsifrad, Cdosifrad;
	JFormattedTextField w_odbrobrad, w_dobrobrad, w_odsifrad, w_dosifrad;
	/**
	 * Entries are the "number - name" strings built by GetNazobr and GetNazrad; the print handler
	 * relies on them starting with the formatted number.
	 */
	DefaultListModel olistModel;
	DefaultListModel rlistModel;
	JList olist, rlist;
  JScrollPane opane, rpane;
	JButton woplus, wominus, wrplus, wrminus;

  /**
   * args must hold at least seven elements, otherwise reading args[6] throws
   * ArrayIndexOutOfBoundsException before any window is built.
   */
  public Od12p08(String[] args) {
  	super.setTitle("Specifikacija obustava");
  	frame = this;

    this.p_poduzece   = args[0];
    this.p_nivo       = args[1];
    this.p_skladiste  = args[2];
    this.p_trgovina   = args[3];
    this.p_godina     = args[4];
    this.p_status     = args[5];
    this.p_operater   = args[6];

    // inicijalizacija IniXmla
		try { IniXml.IniXml();} catch (Exception ep) {
      ep.printStackTrace();
    }

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    // konekcija na bazu
    try{ 
      String databaseDriverName = dbDriver;
      // The driver class is loaded by name from the dbDriver option; if this or getConnection
      // fails, con stays null and later uses of con end in their own catch blocks.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
    }
    catch( Exception sqle ){
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }

    // zatvaranje konekcije na bazu na zatvaranje okvira
		addWindowListener ( new WindowAdapter() {
      @Override
			public void windowClosing( WindowEvent e )
			{
        try{ 
          // Closing the shared connection here covers the window's close box; the exit button
          // closes it separately.
          con.close();
  	    }
        catch( Exception sqle ){
          sqle.printStackTrace();
          System.out.println( sqle.getMessage() );
        }
      }
		} );

    // inicijalizacija okvira
 	  DecimalFormat brobrad = new DecimalFormat("#####0");
 	  DecimalFormat sifrad  = new DecimalFormat("###0");
 	  w_odbrobrad = new JFormattedTextField( brobrad );
 	  w_dobrobrad = new JFormattedTextField( brobrad );
 	  w_odsifrad  = new JFormattedTextField( sifrad  );
 	  w_dosifrad  = new JFormattedTextField( sifrad  );

    Codbrobrad = new Tparmobr_Combo(  w_odbrobrad, 15, p_poduzece, p_godina );
    Cdobrobrad = new Tparmobr_Combo(  w_dobrobrad, 15, p_poduzece, p_godina );
    Codsifrad  = new Tradniko_Combo(  w_odsifrad, 15,  p_poduzece );
    Cdosifrad  = new Tradniko_Combo(  w_dosifrad, 15,  p_poduzece );

 	  // With the default 0, pressing plus looks up number 0; when no row exists the lookup returns
 	  // "" and the handler beeps.
 	  w_odbrobrad.setValue( new Integer(0) );
 	  w_dobrobrad.setValue( new Integer(0) );
 	  w_odsifrad.setValue( new Integer(0) );
 	  w_dosifrad.setValue( new Integer(0) );

	  woplus  = new JButton("+");
	  wominus = new JButton("-");
	  wrplus  = new JButton("+");
	  wrminus = new JButton("-");

 		olistModel = new DefaultListModel<String>();
 		rlistModel = new DefaultListModel<String>();
    olist = new JList<String>(olistModel);
    rlist = new JList<String>(rlistModel);
    opane = new JScrollPane( olist );
    rpane = new JScrollPane( rlist );

	  JLabel l_odbrobrad = new JLabel( Fun.Convert( "Od obrade" ) );
	  JLabel l_dobrobrad = new JLabel( Fun.Convert( "Do obrade" ) );
      JLabel l_odsifrad  = new JLabel( Fun.Convert( "Od radnika" ) );
      JLabel l_dosifrad  = new JLabel( Fun.Convert( "Do radnika" ) );
   
    l_odbrobrad.setLabelFor(w_odbrobrad);
    l_dobrobrad.setLabelFor(w_dobrobrad);
    l_odsifrad.setLabelFor(w_odsifrad);
    l_dosifrad.setLabelFor(w_dosifrad);
    //------------------------------------
    w_odbrobrad.setToolTipText( Fun.Convert( "Od broja obrade" ));
    w_dobrobrad.setToolTipText( Fun.Convert( "Do broja obrade" ));
    w_odsifrad.setToolTipText( Fun.Convert( "Od {ifre radnika" ));
    w_dosifrad.setToolTipText( Fun.Convert( "Do {ifre radnika" ));
    //---------------------------------------------------
    woplus.setToolTipText( Fun.Convert( "Dodaj broj obrade" ));
    wominus.setToolTipText( Fun.Convert( "Obri{i broj obrade" ));
    wrplus.setToolTipText( Fun.Convert( "Dodaj radnika" ));
    wrminus.setToolTipText( Fun.Convert( "Obri{i radnika" ));
    //---------------------------------------------------
    w_odbrobrad.setColumns(6);
    w_dobrobrad.setColumns(6);
    w_odsifrad.setColumns(4);
    w_dosifrad.setColumns(4);

    // Putanja za status
    poruka = new javax.swing.JLabel("                                       ");
	  poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,0,0));
    javax.swing.JPanel por = new javax.swing.JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(490, 20));
	
   	// botone
   	JButton wstampa    = new JButton(Fun.Convert( "\u0160tampa" ));
   	JButton wizlaz     = new JButton(Fun.Convert( "Izlaz" ));
   	JButton whelp      = new JButton(Fun.Convert( "Pomo\u0107" ));
  	whelp.setMnemonic( KeyEvent.VK_P );
  	wizlaz.setMnemonic( KeyEvent.VK_I );
  	wstampa.setMnemonic( KeyEvent.VK_T );

    // panel z parametar
    JPanel  textControlsPane = new JPanel();

    // Each name on the left of a constraint must equal a name given to textControlsPane.add below.
    // For example, wominus sits 20 pixels in from the form's right edge, woplus 4 pixels left of
    // it, and Codbrobrad ends 16 pixels before woplus.
    String constraints[] = {
                     "l_odbrobrad.top=form.top+20"
                    ,"l_odbrobrad.left=form.left+20"
                    ,"w_odbrobrad.vcenter=l_odbrobrad.vcenter"
                    ,"w_odbrobrad.left=w_odsifrad.left"
                    ,"Codbrobrad.vcenter=l_odbrobrad.vcenter"
                    ,"Codbrobrad.left=w_odbrobrad.right+8"
                    ,"Codbrobrad.right=woplus.left-16"
                    ,"l_dobrobrad.top=l_odbrobrad.bottom+12"
                    ,"l_dobrobrad.left=l_odbrobrad.left"
                    ,"w_dobrobrad.vcenter=l_dobrobrad.vcenter"
                    ,"w_dobrobrad.left=w_odsifrad.left"
                    ,"Cdobrobrad.vcenter=l_dobrobrad.vcenter"
                    ,"Cdobrobrad.left=w_dobrobrad.right+8"
                    ,"Cdobrobrad.right=Codbrobrad.right"
                    ,"wominus.right=form.right-20"
                    ,"wominus.vcenter=Codbrobrad.vcenter"
                    ,"woplus.right=wominus.left-4"
                    ,"woplus.vcenter=Codbrobrad.vcenter"
                    ,"l_odsifrad.top=form.vcenter-8"
                    ,"l_odsifrad.left=l_odbrobrad.left"
                    ,"w_odsifrad.vcenter=l_odsifrad.vcenter"
                    ,"w_odsifrad.left=l_odsifrad.right+8"
                    ,"Codsifrad.vcenter=l_odsifrad.vcenter"
                    ,"Codsifrad.left=w_odsifrad.right+8"
                    ,"Codsifrad.right=wrplus.left-16"
                    ,"l_dosifrad.top=l_odsifrad.bottom+12"
                    ,"l_dosifrad.left=l_odsifrad.left"
                    ,"w_dosifrad.vcenter=l_dosifrad.vcenter" 
                    ,"w_dosifrad.left=w_odbrobrad.left"
                    ,"Cdosifrad.vcenter=l_dosifrad.vcenter"
                    ,"Cdosifrad.left=w_dosifrad.right+8"
                    ,"Cdosifrad.right=Codsifrad.right"
                    ,"wrminus.right=form.right-20"
                    ,"wrminus.vcenter=Codsifrad.vcenter"
                    ,"wrplus.right=wrminus.left-4"
                    ,"wrplus.vcenter=Codsifrad.vcenter"
                    ,"opane.top=l_dobrobrad.bottom+12"
                    ,"opane.left=l_dobrobrad.left"
                    ,"opane.right=Codbrobrad.right"
                    ,"opane.bottom=l_odsifrad.top-12"
                    ,"rpane.top=l_dosifrad.bottom+12"
                    ,"rpane.left=l_odsifrad.left"
                    ,"rpane.right=Codsifrad.right"
                    ,"rpane.bottom=por.top-12"
                    ,"por.bottom=wizlaz.top-4" 
                    ,"por.hcenter=form.hcenter"
                    ,"wizlaz.bottom=form.bottom-8" 
                    ,"wizlaz.hcenter=form.hcenter"
                    ,"wstampa.bottom=wizlaz.bottom" 
                    ,"wstampa.top=wizlaz.top"
                    ,"wstampa.right=wizlaz.left-4"
                    ,"whelp.bottom=wizlaz.bottom" 
                    ,"whelp.top=wizlaz.top"
                    ,"whelp.left=wizlaz.right+4"
                     };
    XmFormLayout mfm = new XmFormLayout(constraints);

    textControlsPane.setLayout(mfm);
    // The string given to add is the name the layout constraints use to find this component.
    textControlsPane.add( "l_odbrobrad", l_odbrobrad );
    textControlsPane.add( "w_odbrobrad", w_odbrobrad );
    textControlsPane.add( "Codbrobrad", Codbrobrad );
    textControlsPane.add( "woplus", woplus );
    textControlsPane.add( "wominus", wominus );
    textControlsPane.add( "l_dobrobrad", l_dobrobrad );
    textControlsPane.add( "w_dobrobrad", w_dobrobrad );
    textControlsPane.add( "Cdobrobrad", Cdobrobrad );
    textControlsPane.add( "l_odsifrad", l_odsifrad );
    textControlsPane.add( "w_odsifrad", w_odsifrad );
    textControlsPane.add( "Codsifrad", Codsifrad );
    textControlsPane.add( "wrplus", wrplus );
    textControlsPane.add( "wrminus", wrminus );
    textControlsPane.add( "l_dosifrad", l_dosifrad );
    textControlsPane.add( "w_dosifrad", w_dosifrad );
    textControlsPane.add( "Cdosifrad", Cdosifrad );
    textControlsPane.add( "opane", opane );
    textControlsPane.add( "rpane", rpane );
    textControlsPane.add( "por", por );
    textControlsPane.add( "wstampa", wstampa );
    textControlsPane.add( "wizlaz", wizlaz );
    textControlsPane.add( "whelp", whelp );

    //register the listener with the button
    woplus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String odbrobrad  = w_odbrobrad.getText();
        odbrobrad = GetNazobr(p_poduzece, odbrobrad);
        // Rejects an empty lookup result, a literal "0" and an entry already in the list, then
        // beeps and returns focus to the combo.
        if(odbrobrad.equals("") || odbrobrad.equals("0") ||   alreadyInList(olistModel, odbrobrad)){
          Toolkit.getDefaultToolkit().beep();
          Codbrobrad.requestFocusInWindow();
          return;
        }
        // Inserts after the current selection, so with item 2 selected the new entry goes to index
        // 3 and becomes the selection.
        int index = olist.getSelectedIndex();
        if (index == -1) { //no selection, so insert at beginning
          index = 0;
        } else {           //add after the selected item
          index++;
        }
        olistModel.insertElementAt(odbrobrad, index);
        //enable the minus button, in case it was disabled
        wominus.setEnabled(true);
    
        /*Select the new item and make it visible. */
        Codbrobrad.requestFocusInWindow();
        olist.setSelectedIndex(index);
        olist.ensureIndexIsVisible(index);
      }
    });

    // Removes the selected processing number and keeps a selection: with three items and index 2
    // removed, the size becomes 2, so index is lowered to 1 and that last item is selected.
    wominus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int index = olist.getSelectedIndex();
        if(index == -1) return; // nothing is selected
        olistModel.remove(index);
        int size = olistModel.getSize();
        if (size == 0) { //nobody's left, disable wominus
          wominus.setEnabled(false);
        } else {
          if (index == olistModel.getSize()) { 
            index--;
          }//removed item in last position
        olist.setSelectedIndex(index);
        olist.ensureIndexIsVisible(index);
        }
      }
    });
    // Same flow as the processing-number plus button, but it resolves a worker code through
    // GetNazrad into the lower list.
    wrplus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String odsifrad  = w_odsifrad.getText();
        odsifrad = GetNazrad(p_poduzece, odsifrad);
        if(odsifrad.equals("") || odsifrad.equals("0") ||   alreadyInList(rlistModel, odsifrad)){
          Toolkit.getDefaultToolkit().beep();
          Codsifrad.requestFocusInWindow();
          return;
        }
        int index = rlist.getSelectedIndex();
        if (index == -1) { //no selection, so insert at beginning
          index = 0;
        } else {           //add after the selected item
          index++;
        }
        rlistModel.insertElementAt(odsifrad, index);
        //enable the minus button, in case it was disabled
        wrminus.setEnabled(true);
    
        /*Select the new item and make it visible. */
        Codsifrad.requestFocusInWindow();
        rlist.setSelectedIndex(index);
        rlist.ensureIndexIsVisible(index);
      }
    });
    // Same removal logic as wominus, applied to the worker list; when the list becomes empty, the
    // minus button is disabled.
    wrminus.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        int index = rlist.getSelectedIndex();
        if(index == -1) return; // nothing is selected
        rlistModel.remove(index);
        int size = rlistModel.getSize();
        if (size == 0) { //nobody's left, disable wrminus
          wrminus.setEnabled(false);
        } else {
           if (index == rlistModel.getSize()) { 
             index--;
           }//removed item in last position
          rlist.setSelectedIndex(index);
          rlist.ensureIndexIsVisible(index);
        }
      }
    });
    // Listener stampa 
    wstampa.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Seventeen slots: 0 to 6 hold the launch arguments, 7 and 8 hold the joined lists, 9 to
        // 12 hold the range fields, and 13 to 16 stay empty.
        String[] par = { "0", "0", "0", "0",  "0", "0", "0", 
                         "", "" , "", "",  "", "", "","","","" };
        par[0] = p_poduzece;

        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;

        try {
          par[6] = p_operater;
          String odbrobrads = "";
          // Keeps only the first six characters of each entry, which is the number part RFormat
          // produced with width 6, and separates the entries with ", "; an empty list leaves
          // par[7] as "".
          for (int i=0; i < olistModel.getSize(); i++) {
            if (i > 0) { odbrobrads = odbrobrads + ", ";}
            odbrobrads = odbrobrads + olistModel.get(i).toString().substring(0,6);
          }
          par[7] = odbrobrads;
          String rads = "";
          for (int i=0; i < rlistModel.getSize(); i++) {
            if (i > 0) { rads = rads + ", ";}
            // Worker entries are cut to four characters, matching the width 4 used when GetNazrad
            // built them.
            rads = rads + rlistModel.get(i).toString().substring(0,4);
          }
          par[8] = rads;
          // The processing-number bounds are copied whenever they are non-empty, so "0" is passed
          // on, while the worker bounds below also skip "0" and leave "" in their slot.
          try { String odbrobrad  = w_odbrobrad.getText().trim(); 
                 if ( !odbrobrad.equals("") ) par[9] = odbrobrad ;
          } catch(Exception e1) {};
          try { String dobrobrad = w_dobrobrad.getText().trim();
                if ( !dobrobrad.equals("") ) par[10] = dobrobrad;
          } catch(Exception e1) {};
          try { String odsifrad  = w_odsifrad.getText().trim();
                if ( !odsifrad.equals("") && !odsifrad.equals("0")) par[11] = odsifrad  ;
          } catch(Exception e1) {};
          try { String dosifrad  = w_dosifrad.getText().trim();
                if ( !dosifrad.equals("") && !dosifrad.equals("0")) par[12] = dosifrad  ;
          } catch(Exception e1) {};

          // All report work is done by Od12p08_1 from par; a BMException it raises is shown to the
          // user in an error dialog.
          Od12p08_1 myprg = new Od12p08_1(par);
          try {
             myprg.wait(1);
          }
          catch(Exception e1){};
          poruka.setText(Fun.Convert( " " ));
        } catch(BMException ep) {
          Fun.ErrDialog( frame, ep.getMessage() );
        } catch(Exception ex) {
          ex.printStackTrace();
        }
      }
    });
    // Listener izlaz 
    wizlaz.addActionListener(new ActionListener() {
      // dispose does not send windowClosing, so this handler closes the connection itself after
      // hiding the frame.
      public void actionPerformed(ActionEvent e) {
        setVisible(false); //you can't see me!
        try { con.close(); } catch( Exception sqle ) { sqle.printStackTrace(); System.out.println( sqle.getMessage() ); }
        dispose();         //Destroy the JFrame object
      }
    });

    // help button
    whelp.addActionListener (new ActionListener() {
      public void actionPerformed(ActionEvent A)
      {
        String [] ppp = new String[1];
        // For example, a helpDirectory of docs gives docs/Od12p08.pdf, which is passed to Fun.run
        // as a one-element array.
        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
        try {
          Fun.run(ppp);
        } catch(Exception e)
        {
          e.printStackTrace();
        }
      }
    });

    // Add the content pane to the window.
    setContentPane(textControlsPane);
    //Display the window
    setSize(563,420);
    // The size is set before Fun.center so that the frame is centred at its final dimensions.
    Fun.center(this);
    
    setVisible(true);

  } // konstruktor

  /**
   * Compares whole entries with equals, so a duplicate is only caught when the number and the name
   * text both match.
   */
  protected boolean alreadyInList(DefaultListModel listModel, String name) {
     return listModel.contains(name);
  }
	/**
	 * Returns "" when no worker matches, when either argument is not a long (NumberFormatException
	 * is caught below), or when the query fails.
	 */
	public String GetNazrad(String poduzece, String sifrad){
		String res = "";
    try{ 
      String sql = "select sifrad, prezime, ime " +
                   " from tradniko where poduzece = ?" + 
                   "   and sifrad   = ?";
      PreparedStatement stmt_read = con.prepareStatement( sql );
      stmt_read.setLong( 1, Long.parseLong( poduzece.trim() ) );
      stmt_read.setLong( 2, Long.parseLong( sifrad.trim() ) );
      ResultSet rs = stmt_read.executeQuery();
      if( rs.next() ){
        long  sifra = Fun.myGetLong( rs, "sifrad" );
        String naz1  = Fun.myGetString( rs, "prezime" ).trim();
        String naz2  = Fun.myGetString( rs, "ime" ).trim();
        // Surname and first name are trimmed and joined with no space between them, after the
        // four-wide code and " - ".
        res  =   RFormat.RFormat(sifra, 0, 4)+ " - " + naz1 + naz2;
      }
      rs.close();
      stmt_read.close();
    }
    catch ( Exception sqle ){
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }
		return res;
  }
	/**
	 * Works like GetNazrad, but reads tparmobr by company and processing number and returns the
	 * number formatted to width 6, " - " and the trimmed name.
	 */
	public String GetNazobr(String poduzece, String brobrad){
		String res = "";
    try{ 
 	    String sql = "select brobrad, nazobr " +
		  	         "  from tparmobr where poduzece = ?" + 
              "   and brobrad  = ?";
      PreparedStatement stmt_read = con.prepareStatement( sql );
      stmt_read.setLong( 1, Long.parseLong( poduzece.trim() ) );
      stmt_read.setLong( 2, Long.parseLong( brobrad.trim() ) );
      ResultSet rs = stmt_read.executeQuery();
      if( rs.next() ){
        long  sifra = Fun.myGetLong( rs, "brobrad" );
        String naz1  = Fun.myGetString( rs, "nazobr" ).trim();

        res  =   RFormat.RFormat(sifra, 0, 6)+ " - " + naz1;
      }
      rs.close();
      stmt_read.close();
    }
    catch ( Exception sqle ){
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }
		return res;
  }


	/**
	 * This ActionListener method has an empty body; each button is given its own anonymous
	 * listener in the constructor.
	 */
	public void actionPerformed(ActionEvent e) {
  }

  public static void main(String[] args) {
    // The constructor already makes the frame visible, so the setVisible call below repeats that
    // state.
    Od12p08 m = new Od12p08(args);
    m.setVisible(true);
  } //main
}

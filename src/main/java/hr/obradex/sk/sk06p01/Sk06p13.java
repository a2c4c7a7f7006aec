/*
 * Shows a Swing window that collects a date range, a sort choice and a list of accounts (konto),
 * then passes them as eleven strings to Sk06p13_1, which builds the listing. The constructor reads
 * its settings through IniXml and opens one JDBC connection, which GetNazkon uses and the two
 * close paths release. It then builds the widgets, positions them with named XmFormLayout
 * constraints and attaches anonymous listeners. The + button checks the typed konto through
 * GetNazkon and inserts its "code - name" string into klistModel, and - removes the selected
 * entry. Štampa turns the dates, the sort choice and that list into the parameter array.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSk;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The class's own actionPerformed does nothing; every button is wired through its own anonymous
 * listener in the constructor.
 */
public class Sk06p13 extends MyJFrame 
                     implements ActionListener {

    // ------- INIT değerleri ----------
    String w_prghelp     = "Sk06p13";       // program code, also the help file name
    /**
     * Left as "N/A" if the setting is absent, so the help button would then point at
     * "N/A/Sk06p13.pdf".
     */
    String helpDirectory = "";   // read from ini settings
    String databaseDirectory   = "";   // read from ini settings
    String sNameOfPdf     = "";
    String acrobatpath   = "";   // read from ini settings
    String pdfDirectory  = "";   // read from ini settings
    String dbDriver       = "";   // read from ini settings
    String dbUrl          = "";   // read from ini settings
    String dbUser         = "";   // read from ini settings
	String dbPassword    = "";   // read from ini settings
	/**
	 * One pattern serves both jobs: parsing in the two date fields and formatting par[7] and
	 * par[8] for the print call, so the fields and the report always agree on format.
	 */
	String dateFormat    = "";   // read from ini settings
           
	//----- DB konekcija ----
	Connection   con;              //DB connection handle

	/**
	 * Holds this window so anonymous listeners, where this means the listener, can give the error
	 * dialog a parent.
	 */
	JFrame       frame;

	// ------- Program parameters ----------
	String     p_poduzece = "0";     // cijeli broj, broj poduzeca
	String     p_nivo     = "0";     // nivo
	String     p_skladiste = "0";     // Skladiste
	String     p_trgovina = "0";     // Trgovina
	/**
	 * Parsed with Integer.parseInt three times in the constructor; a non-numeric year throws
	 * before the window is shown.
	 */
	String     p_godina   = "0";     // cijeli broj (2004)
	String     p_status   = "0";     // cijeli broj (0, 1, 2, ..., 9)
	String     p_operater = "";      // operater


	JLabel  poruka;	     // message line

	/**
	 * Its three items are matched back by text in the Štampa handler to choose the ordering, so
	 * item text and those comparisons must change together.
	 */
	JComboBox sortCombo;   // Orderby
	Tkonto_ComboSk Ckonto;
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_konto;
	/**
	 * Entries are the "code - name" strings returned by GetNazkon; at print time only the first
	 * six characters of each are sent on.
	 */
	DefaultListModel klistModel;
	JList klist;
	JScrollPane kpane;
	JButton wkplus;
	JButton wkminus;


    //---------------------------------------------------------
    //---------------------------------------------------------
    public Sk06p13(String[] args)
    // Parameters	
    // [0] poduzece
    // [1] nivo
    // [2] skladiste
    // [3] trgovina
    // [4] godina
    // [5] status
    // [6] operater
    {
        // args must have at least seven elements; a shorter array throws
        // ArrayIndexOutOfBoundsException here, before any setting is read.
        super.setTitle("Spisak prometa");
        frame = this;
	    
	    p_poduzece = args[0];
	    p_nivo     = args[1];
	    p_skladiste= args[2];
	    p_trgovina = args[3];
	    p_godina   = args[4];
	    p_status   = args[5];
	    p_operater = args[6];
	    
       //---------------------------------------------------------
        try
        {
          // A failure here is only printed, so the lookups below fall back to their defaults
          // ("N/A", or "dd/MM/yyyy" for the date format).
          IniXml.IniXml();
        }
        catch(Exception ep)
        {
          ep.printStackTrace();
        }	    
	    helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
	    databaseDirectory     = IniXml.opcije.get("databaseDirectory","N/A");
	    pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver        = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl           = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser          = IniXml.opcije.get("dbUser", "N/A");
		dbPassword      = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat      = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

	    //------------------------------------
        //---- Start Database connection -----
        //------------------------------------
        try 
        {
            String databaseDriverName = dbDriver;
            // If the driver or connection fails, con stays null; GetNazkon then catches the error
            // and returns "", so every + press just beeps.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,
                                                 dbUser,
                                                 dbPassword);
        } 
        catch(Exception sqle) 
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
	    
        //------------------------
        //-- Window closing event
        //------------------------
        addWindowListener(new WindowAdapter()
        {
        public void windowClosing(WindowEvent e)
        {
            try
            { 
                // Closes the shared connection when the window is closed by the frame control. The
                // Izlaz button closes con itself, since dispose fires no windowClosing.
                con.close();
            } 
            catch(Exception sqle) 
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
        }} // c.l. windowClosing, WindowAdapter anonymous 
        );  // addWindowListener

        //------------------------
        //-- Text Fields
        //------------------------
        DecimalFormat konto = new DecimalFormat("#####0");
		// Each field gets its own SimpleDateFormat instance, since one format object is not shared
		// safely between two fields.
		w_datumod   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo   = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// The pattern "#####0" has no grouping separator, so the field shows and parses a plain
		// whole number such as 1200, never "1,200".
		w_konto     = new JFormattedTextField(konto);
    
        //-------------------------------------------------------------------------
        //-- JComboBox FILL new elements
        //-------------------------------------------------------------------------
		sortCombo = new JComboBox();        
        // The same Fun.Convert call is repeated in the Štampa handler's comparisons; the matches
        // there rely on both giving identical strings.
        sortCombo.addItem(Fun.Convert("[ifra"));   
        sortCombo.addItem(Fun.Convert("Naziv"));   
        sortCombo.addItem(Fun.Convert("Iznos"));   

		//-- konto
        Ckonto = new Tkonto_ComboSk(w_konto, 15, p_poduzece);

     	// End date: today if the program year is the current year, otherwise 31 December of that
     	// year. For example, with p_godina "2004" in another year, w_datumdo shows 31/12/2004.
     	GregorianCalendar danas  = new GregorianCalendar();
       	GregorianCalendar ddo    = new GregorianCalendar();
     	if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina))
     	{
        	w_datumdo.setValue(new Date());
     	}
     	else
     	{
        	// Calendar recomputes the fields only at getTimeInMillis, so setting DATE before MONTH
        	// does not matter; the time of day stays that of the current clock.
        	ddo.set (Calendar.DATE, 31);
        	ddo.set (Calendar.MONTH, 11);
        	ddo.set (Calendar.YEAR, Integer.parseInt(p_godina));	     	
        	Date doset = new Date();
        	doset.setTime(ddo.getTimeInMillis());
        	w_datumdo.setValue(doset);        	


     	}
       	// Start date is always 1 January of p_godina, whatever the current year.
       	GregorianCalendar dod    = new GregorianCalendar();
        dod.set (Calendar.DATE, 1);
        dod.set (Calendar.MONTH, 0);
        dod.set (Calendar.YEAR, Integer.parseInt(p_godina));	     	
        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);        	
		// With the starting value 0, pressing + queries konto 0, and unless such a row exists the
		// lookup returns "" and the press is refused with a beep.
		w_konto.setValue(new Integer(0));

		wkplus        = new JButton("+");
		wkminus       = new JButton("-");

		//-- Konta uključena u ispis
		klistModel = new DefaultListModel();
		klist = new JList(klistModel);
		kpane = new JScrollPane(klist);
        
        //--------------------------------------------------------------------
        //-- Create text Labels 
		//--------------------------------------------------------------------
        JLabel      l_datumod    = new JLabel(Fun.Convert("Od datuma"));      
    	JLabel      l_datumdo    = new JLabel(Fun.Convert("Do datuma"));
    	JLabel      l_sort       = new JLabel(Fun.Convert("Sort"));      
    	JLabel      l_konto      = new JLabel(Fun.Convert("Konta"));      


    	//--------------------------------------------------------------------
    	//-- Labels and Components, mutual LabelFor relations
    	//--------------------------------------------------------------------
    	l_datumod.setLabelFor(w_datumod);
    	l_datumdo.setLabelFor(w_datumdo);
    	l_sort.setLabelFor(sortCombo);
    	l_konto.setLabelFor(w_konto);
    	
        //-------------------------------------------------------------------------
        //-- Tool Tip Texts       
        //-------------------------------------------------------------------------
        w_datumod.setToolTipText(Fun.Convert("Od datuma knjiženja"));
        w_datumdo.setToolTipText(Fun.Convert("Do datuma knjiženja"));
        sortCombo.setToolTipText(Fun.Convert("Sort podataka na listi"));  
        w_konto.setToolTipText(Fun.Convert("[ifra konta"));  
        
        //-------------------------------------------------------------------------
        //-- Column Widths
        //-------------------------------------------------------------------------
        w_datumod.setColumns(6);
        w_datumdo.setColumns(6);
        w_konto.setColumns(6);
    	//--------------------------------------------------------------------
    	//-- Prostor za poruke
    	//--------------------------------------------------------------------
		poruka      = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	    JPanel por = new JPanel();              //space for message
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(360,20));


  
    	//--------------------------------------------------------------------
    	//-- Command Buttons
    	//--------------------------------------------------------------------
        JButton wstampa    = new JButton(Fun.Convert("Štampa"));
        JButton wizlaz     = new JButton(Fun.Convert("Izlaz"));
        JButton whelp      = new JButton(Fun.Convert("Pomoć"));
        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);
        
        
        //--------------------------------------------------------------------
        //-- Layout Rules - Constraints (equiv. to X resources)
        //--------------------------------------------------------------------
        JPanel textControlsPane = new JPanel();
        // Each name in these rules must match the name given to textControlsPane.add below; the
        // layout finds components only by those names.
        String[] constraints = {
                                 "l_datumod.top=form.top+20",
                                 "l_datumod.left=form.left+20",
                                 "w_datumod.vcenter=l_datumod.vcenter",
                                 "w_datumod.left=l_datumod.right+8",

                                 
                                 "l_datumdo.vcenter=l_datumod.vcenter",       
                                 "l_datumdo.left=form.hcenter+20",
                                 "w_datumdo.vcenter=l_datumdo.vcenter",       
                                 "w_datumdo.left=l_datumdo.right+8",       
                                 
                                 "l_sort.top=l_datumod.bottom+12",
                                 "l_sort.left=l_datumod.left",
                                 "sortCombo.vcenter=l_sort.vcenter",       
                                 "sortCombo.left=w_datumod.left",       
                                 "sortCombo.right=w_datumod.right",       

                                 "l_konto.top=l_sort.bottom+12",
                                 "l_konto.left=l_sort.left",
                                 "w_konto.vcenter=l_konto.vcenter",       
                                 "w_konto.left=w_datumod.left",       
                                 "Ckonto.vcenter=l_konto.vcenter",       
                                 "Ckonto.left=w_konto.right+8",       
                                 "Ckonto.right=wkplus.left-16",       
                                 "wkminus.right=form.right-20",       
                                 "wkminus.vcenter=Ckonto.vcenter",       
                                 "wkplus.right=wkminus.left-4",       
                                 "wkplus.vcenter=Ckonto.vcenter",

                                 "kpane.top=l_konto.bottom+12",
                                 "kpane.left=l_konto.left",
                                 "kpane.right=Ckonto.right",


                                 "kpane.bottom=por.top-12",
                                 "por.bottom=wizlaz.top-4",
                                 "por.hcenter=form.hcenter",
                                 "wizlaz.bottom=form.bottom-8",
                                 "wizlaz.hcenter=form.hcenter",

                                 "wstampa.bottom=wizlaz.bottom",
                                 "wstampa.top=wizlaz.top",
                                 "wstampa.right=wizlaz.left-4",

                                 "whelp.bottom=wizlaz.bottom",
                                 "whelp.top=wizlaz.top",
                                 "whelp.left=wizlaz.right+4",

                              }; // constraints
        XmFormLayout mfm = new XmFormLayout(constraints); 
        textControlsPane.setLayout(mfm);
        textControlsPane.add("l_datumod",l_datumod);
        textControlsPane.add("w_datumod",w_datumod);
        textControlsPane.add("l_datumdo",l_datumdo);
        textControlsPane.add("w_datumdo",w_datumdo);
        textControlsPane.add("l_sort",l_sort);
        textControlsPane.add("sortCombo",sortCombo);
        textControlsPane.add("l_konto",l_konto);
        textControlsPane.add("w_konto",w_konto);
        textControlsPane.add("Ckonto",Ckonto);
        textControlsPane.add("wkplus",wkplus);
        textControlsPane.add("wkminus",wkminus);
        textControlsPane.add("kpane",kpane);
        textControlsPane.add("por",por);
        textControlsPane.add("wstampa",wstampa);  
        textControlsPane.add("wizlaz",wizlaz);
        textControlsPane.add("whelp",whelp);



        // Action on konto plus button
        //-----------------------------------------------------------------
        wkplus.addActionListener(new ActionListener() 
        {
            // Looks up the typed konto and, if it is known and not yet listed, inserts it just
            // after the selected entry, or at the top when nothing is selected.
            public void actionPerformed(ActionEvent e) 
            {
                String konto = w_konto.getText();            //get box text
                // The raw number is replaced by the lookup result, so the duplicate test and the
                // list both work on the full "code - name" string.
                konto = GetNazkon (p_poduzece, konto);
                // Konto must exist and it should not be present in the list
                if (konto.equals("") || konto.equals("0") ||
                	alreadyInList(klistModel, konto) ) {
                    Toolkit.getDefaultToolkit().beep();
                    Ckonto.requestFocusInWindow();
                    return;
                }
                // Example: with three entries and index 1 selected, the new konto goes to index 2
                // and becomes the selection.
                int index = klist.getSelectedIndex();        //get selected index
                if (index == -1) {
                    //no selection, so insert at beginning
                    index = 0;      
                } else {           
                    //add after the selected item
                    index++;
                }
                // Inserting makes the list non-empty, so - is enabled again after it may have been
                // disabled by emptying the list.
                klistModel.insertElementAt(konto, index);
                wkminus.setEnabled(true);
                Ckonto.requestFocusInWindow();
                //select the new konto
                klist.setSelectedIndex(index);
                klist.ensureIndexIsVisible(index);
            }
        });

        // Action on konto minus button
        //-----------------------------------------------------------------
        wkminus.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e) 
            {
                // Removes the selected entry and then selects its neighbour, so repeated presses
                // keep deleting without reselecting.
                int index = klist.getSelectedIndex();        //get selected index
                if (index == -1) return; // ništa nije selektirano
           
                klistModel.remove(index);
                int size = klistModel.getSize();

                if (size == 0) { //Nobody's left, disable firing.
                    wkminus.setEnabled(false);
                     

                } else { //Select an index.
                    // Example: with three entries, removing index 2 leaves size 2; index equals
                    // size, so selection moves back to index 1.
                    if (index == klistModel.getSize()) {
                        //removed item in last position
                        index--;
                    } 
                    klist.setSelectedIndex(index);
                    klist.ensureIndexIsVisible(index);
                }
            }
        });

          	
        //--- Action on wstampa
        wstampa.addActionListener(new ActionListener() 
        {
           // Fills par as: 0–6 program parameters, 7–8 the formatted dates, 9 an ordering
           // expression, 10 the comma-separated konto codes.
           public void actionPerformed(ActionEvent e)
           {
              String[] par = { "0", "0", "0","0","0","0","0","","","",""};

              par[0] = p_poduzece;
              par[1] = p_nivo;
              par[2] = p_skladiste;
              par[3] = p_trgovina;
              par[4] = p_godina;
              par[5] = p_status;
              try 
              {
	              par[6] = p_operater;
             	  // getValue returns the field's last committed Date, so text still being typed is
             	  // not part of the value.
             	  par[7] =  Fun.FormatDate((java.util.Date) w_datumod.getValue(), dateFormat);
                  par[8] =  Fun.FormatDate((java.util.Date) w_datumdo.getValue(), dateFormat);
                  // Default ordering; it also stays when no item is selected, since the null
                  // item's toString throws and is caught, leaving ssort empty.
                  par[9] = "sifpart";              
                  String ssort = "";
                  try {
                      ssort =  sortCombo.getModel().getSelectedItem().toString();
                  } catch (Exception e1) {                  	
                  }
                  if (ssort.compareTo (Fun.Convert("[ifra")) == 0 )        {  par[9] = "sifpart";}
                  if (ssort.compareTo (Fun.Convert("Naziv")) == 0 )        {  par[9] = "nazpart1, nazpart2";}
                  // Orders by the total of t1.iznos where t1.oznaka is 1 minus the total where it
                  // is not, largest first.
                  if (ssort.compareTo (Fun.Convert("Iznos")) == 0 )        {  
                	  par[9] = 		    
	                "(sum(case when t1.oznaka=1 then t1.iznos else 0.00 end)  -" +  
	                " sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end)) desc";}


                // Example: entries "000101 - Kasa" and "000202 - Banka" give "000101, 000202"; an
                // empty list gives "".
                String kontos = "";
                for (int i = 0; i < klistModel.getSize(); i++) {
                	if (i > 0) kontos = kontos + ", ";
                	// substring(0,6) assumes the code part from RFormat is six characters wide; a
                	// shorter entry would throw StringIndexOutOfBoundsException.
                	kontos = kontos + klistModel.get(i).toString().substring(0,6);
                }
                par[10] = kontos;          				  	                  


                  Sk06p13_1 myprg = new  Sk06p13_1(par);
                  try {
                     myprg.wait(100);
                  } catch (RuntimeException ex) { }
                  poruka.setText(Fun.Convert(" "));
              }            
              catch (BMException ep)
              {
                  // BMException messages go to the user in a dialog; any other failure is only
                  // printed.
                  Fun.ErrDialog(frame, ep.getMessage());
              }    
             catch (Exception ex)
             {
           	  ex.printStackTrace();
             }
           } // action performed
        }); // end of anonymous class def.

	   //-- Izlaz
	    wizlaz.addActionListener(new ActionListener()
		   { 
			// Hides first, closes the shared connection, then releases the window; a close failure
			// is printed and dispose still runs.
			public void actionPerformed(ActionEvent e)
		 	 {
			  setVisible(false);
			  try { con.close(); } catch (Exception sqle) { sqle.printStackTrace(); }
			  dispose();
		 	 } 

		   }); // end of anonymous class definition

		//-- Start of PDF help
	    whelp.addActionListener(new ActionListener() 
	     { public void actionPerformed(ActionEvent event)
	       {
            // The help file is found by program code: helpDirectory plus "/Sk06p13.pdf", handed to
            // Fun.run as a one-element command array.
            String [] ppp= {helpDirectory + "/"
    	   		           + w_prghelp + ".pdf"
                          };
            try 
            {
               Fun.run(ppp);
            }
            catch (Exception e) 
            {
               e.printStackTrace();
            }
	       }}
	     );          

        // The window is sized, centered and shown inside the constructor, so main only has to
        // construct it.
        setContentPane(textControlsPane);                  
        setSize(563,350);
        Fun.center(this);
        setVisible(true);
        
        
    } //constructor 


/**
 * DefaultListModel.contains compares with equals, so a duplicate means the same whole "code -
 * name" string, not merely the same code.
 */
protected boolean alreadyInList(DefaultListModel listModel, String name) {
	 return listModel.contains(name);
}

/**
 * Returns "code - name" for a konto of the given company whose kupdob is 'K', or "" when no row
 * matches or anything fails, such as non-numeric text or a null connection. The + handler treats
 * "" as a refusal.
 */
public String GetNazkon(String poduzece, String konto)
{
    String res = "";
    try
    {
        String sql = 
                "select konto, nazivk " + 
                "  from tkonto " + 
                " where poduzece = ?" + 
                "   and konto    = ?" +                 
                "   and kupdob   = 'K'";

        PreparedStatement stmt_read = con.prepareStatement(sql);
        // trim removes spaces before parsing; an empty string still makes parseLong throw, which
        // ends in the catch and returns "".
        stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
        stmt_read.setLong(2, Long.parseLong(konto.trim()));
        ResultSet rs = stmt_read.executeQuery();

        // Only the first matching row is used.
        if (rs.next()   ) {
            long sifra     = Fun.myGetLong    (rs, "konto");
            String naz1    = Fun.myGetString  (rs, "nazivk").trim();
            res = RFormat.RFormat(sifra,0,6) + " - "  + naz1;
        }
        rs.close();
        stmt_read.close();
    }
    catch(Exception sqle) 
    {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
    return res;
}


    //--------------------------------------------------------------------------
    public void actionPerformed(ActionEvent e)
    //--------------------------------------------------------------------------
    {
      //no op
    }
   //----------------------------------------------------
   public static void main(String[] args)
   //----------------------------------------------------
    {
      // args are passed straight through, so the seven-parameter rule of the constructor applies
      // on the command line too.
      Sk06p13 m = new Sk06p13 (args);
      m.show();
    }


 
 }//end of class

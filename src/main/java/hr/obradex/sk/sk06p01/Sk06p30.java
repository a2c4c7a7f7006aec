/*
 * Shows a Swing form for printing a list of open items and collects its filter options into a
 * string array for Sk06p30_1. The constructor reads seven launch arguments and the IniXml options,
 * then opens one JDBC connection that the form keeps until exit or window closing. It builds the
 * date fields, the sort combo and two editable lists, one for accounts and one for partners. The
 * plus buttons fill these lists through GetNazkon and GetNazpart, which both query that shared
 * connection. The print button turns the field values, the list contents and the two check boxes
 * into a fifteen-slot parameter array.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

// Components:
//    JLabel l_datumod  : From Label
//    JLabel l_datumdo  : To Label
//    JLabel l_sort     : Sort Label
//    JLabel l_konto    : Account label
//    JLabel l_partner  : Partner Label
//
//    JTextField w_datumod  : From date
//    JTextField w_datumdo  : To date
//    JTextField w_konto    : Account
//    JTextField w_partner  : Partner
//
//    JComboBox sortCombo : Sort order combo
//    JCombo Ckonto     : Account, combo
//
//    JButton wstampa   : Print button
//    JButton wizlaz    : Exit button
//
//    JButton wkplus    : Plus button
//    JButton wkminus   : Minus button
//    
//    JLabel  poruka    : Message JLabel
//

public class Sk06p30 extends MyJFrame implements ActionListener
//..............................................................................
{	String w_prghelp="Sk06p30";
    /**
     * Read from IniXml options in the constructor, with "N/A" when the key is absent; the help
     * button joins it with w_prghelp to form the help PDF path.
     */
    String helpDirectory="";
    String databaseDirectory="";
	String sNameOfPdf= "";
    // aplikacijski parameteri
        

    String acrobatpath="";
     
    String pdfDirectory="";
    
    
    // baza
    String    dbDriver="";
    String    dbUrl="";
    String    dbUser="";
    String    dbPassword="";
    /**
     * One pattern serves twice: it parses and displays both date fields, and it formats the dates
     * placed in par[7] and par[8] on print.
     */
    String    dateFormat="";
    Connection con;
    
    JFrame frame;
        
    /**
     * The p_* fields hold the seven launch arguments in order and stay strings; p_poduzece is
     * parsed as a long in both lookups and p_godina as an int when the default dates are computed.
     */
    String p_poduzece="0";
    String p_nivo="0";
    String p_skladiste="0";
    String p_trgovina="0";
    String p_godina="0";
    String p_status="0";
    String p_operater="";
    
	JLabel  poruka;
    JComboBox sortCombo;
    Tkonto_ComboSk Ckonto;
    Tpartner_Combo Cpartner;
    JFormattedTextField  w_datumod;
    JFormattedTextField  w_datumdo;
    JFormattedTextField  w_konto;
    JFormattedTextField  w_partner;
	/**
	 * Holds the "code - name" strings returned by GetNazkon, while plistModel holds those from
	 * GetNazpart; print cuts each entry back to its first six characters.
	 */
	DefaultListModel klistModel;
    DefaultListModel plistModel;
    JList klist;
    JList plist;
    JScrollPane kpane;
    JScrollPane ppane;
      	
	JButton wkplus;
	JButton wkminus;
	JButton wpplus;
	JButton wpminus;
        
        /**
         * Its state travels to the report as "1" or "0" in par[12], and box_komentar likewise in
         * par[13].
         */
        public JCheckBox b_datumd;      // po datumu dospijeca
        public JCheckBox box_komentar;      // komentar linija
 
	
//------------------------------------------------------------------------------
	public Sk06p30 (String[] args)
	{
		// args must hold at least seven entries, with args[4] numeric, or construction fails
		// before any window appears; the steps run as configuration, connection, components,
		// layout, listeners, then display.
		super.setTitle("Listanje otvorenih stavaka");
		frame = this;

	// definiranje parametara 
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
	
	// dohvat podataka iz IniXml klase
		try {
		   // A failed load is only printed; construction goes on to the option reads below.
		   IniXml.IniXml();
		}
		catch (Exception ep)
		{  ep.printStackTrace(); }      
		helpDirectory = 	IniXml.opcije.get ("helpDirectory", "N/A");
		databaseDirectory = 	IniXml.opcije.get ("databaseDirectory", "N/A");

		pdfDirectory = 	IniXml.opcije.get ("pdfDirectory", "N/A");
		
		acrobatpath = 	IniXml.opcije.get ("acrobatpath", "N/A");
		
		dbDriver =	IniXml.opcije.get ("dbDriver", "N/A");
		dbUrl 	=	IniXml.opcije.get ("dbUrl", "N/A");
		dbUser 	=	IniXml.opcije.get ("dbUser", "N/A");
		dbPassword =	IniXml.opcije.get ("dbPassword", "N/A");
		dateFormat = 	IniXml.opcije.get ("dateFormat", "dd/MM/yyyy");

	// spajanje na bazu
        try {
            String databaseDriverName = dbDriver;
            // The driver class name comes from configuration; if loading or connecting fails, the
            // error is printed, con stays null and the form is still built, so later lookups fail
            // inside their own try blocks and return "".
            Class.forName(databaseDriverName).newInstance();
            con =  DriverManager.getConnection(dbUrl,dbUser,dbPassword);
          
      }  catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
         
   // dodavanje WindowListenera
      addWindowListener(new WindowAdapter() {
         // Closes the shared connection when the window is closed from its frame; the exit button
         // does the same explicitly.
         public void windowClosing(WindowEvent e) {
            try {
               con.close();
            }  catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            }
         }
      });         
         
     		// The pattern has no grouping separator, so getText on the code fields yields plain
     		// digits that Long.parseLong in the lookups can read.
     		DecimalFormat konto = new DecimalFormat ("#####0");
		DecimalFormat partner = new DecimalFormat ("#####0");

        w_datumod=new JFormattedTextField(new SimpleDateFormat
		                                    (dateFormat));
        w_datumdo=new JFormattedTextField(new SimpleDateFormat
		                                    (dateFormat));
		w_partner=new JFormattedTextField(partner);
		w_konto=new JFormattedTextField(konto);

                
        sortCombo = new JComboBox();
        sortCombo.addItem(Fun.Convert("Datum dospije}a, Veza"));
        sortCombo.addItem(Fun.Convert("Datum knji`enja, Veza"));
        sortCombo.addItem(Fun.Convert("Veza, Simbol, Broj temeljnice"));
		
		Cpartner = new Tpartner_Combo (w_partner, 15, p_poduzece);
		Ckonto = new Tkonto_ComboSk (w_konto, 15, p_poduzece);
		
		// Default range: if p_godina is the current year, the end date is today; for any other
		// year N it is 31 December N, and the start date is always 1 January N.
		GregorianCalendar danas = new GregorianCalendar();
        GregorianCalendar ddo = new GregorianCalendar();
        // tekuca godina: do danas, inace do 31.12. zadane godine
        if (danas.get(GregorianCalendar.YEAR)==Integer.parseInt(p_godina))
		{  w_datumdo.setValue(new Date());
		}
		else
		{   
			// The fields are only resolved when getTimeInMillis runs, so setting day 31 before the
			// month does not roll over; the hour, minute and second of the current moment are
			// kept.
			ddo.set(GregorianCalendar.DAY_OF_MONTH,31);
			ddo.set(GregorianCalendar.MONTH,11);
			ddo.set(GregorianCalendar.YEAR,Integer.parseInt(p_godina));
			Date doset=new Date();
            doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}
		
        // Same approach for the start date: day 1 of month 0, January, in year p_godina, again
        // with the current time of day.
        GregorianCalendar dod = new GregorianCalendar();
        dod.set(GregorianCalendar.DAY_OF_MONTH,1);
        dod.set(GregorianCalendar.MONTH,0);
        dod.set(GregorianCalendar.YEAR,Integer.parseInt(p_godina));
        Date odset=new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);
		// Both code fields start at 0; a lookup of that code needs a matching row to add anything.
		w_konto.setValue(new Integer(0));
		w_partner.setValue(new Integer(0));
                
        b_datumd = new JCheckBox();
        // The due-date option starts off while the comment option starts on, so an untouched form
        // prints with par[12]="0" and par[13]="1".
        b_datumd.setSelected(false);
		JLabel l_datumd;
        l_datumd = new JLabel ("Po datumu dospije\u0107a ");
        b_datumd.setToolTipText("Listati po datumu dospije\u0107a");
        	
        box_komentar = new JCheckBox();                 // komentar linija
        box_komentar.setSelected(true);
		JLabel l_box_komentar;        // komentar linija
        l_box_komentar = new JLabel ("Listati komentare");
        box_komentar.setToolTipText("Listati komentare");
        
        wkplus   = new JButton ("+");
		wkminus   = new JButton ("-");
		wpplus   = new JButton ("+");
		wpminus   = new JButton ("-");

		klistModel = new DefaultListModel();
		plistModel = new DefaultListModel();
		klist = new JList(klistModel);
		plist = new JList(plistModel);
		kpane = new JScrollPane(klist);
		ppane = new JScrollPane(plist);

		JLabel l_datumod = new JLabel (Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel (Fun.Convert("Do datuma"));
		JLabel l_sort = new JLabel (Fun.Convert("Sort"));
		JLabel l_konto = new JLabel (Fun.Convert("Konta"));
		JLabel l_partner = new JLabel (Fun.Convert("Partneri"));


                l_datumod.setLabelFor(w_datumod);
        l_datumdo.setLabelFor(w_datumdo);     
        l_sort.setLabelFor(sortCombo);
        l_konto.setLabelFor(w_konto);
        l_partner.setLabelFor(w_partner);
        
		w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));
		w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));
                
		sortCombo.setToolTipText(Fun.Convert("Sort podataka na listi"));
                
		w_konto.setToolTipText(Fun.Convert("[ifra konta"));
		w_partner.setToolTipText(Fun.Convert("[ifra partnera"));
        
        wkplus.setToolTipText(Fun.Convert("Dodaj konto"));
        wkminus.setToolTipText(Fun.Convert("Obri{i konto"));
        wpplus.setToolTipText(Fun.Convert("Dodaj kupca"));
        wpminus.setToolTipText(Fun.Convert("Obri{i kupca"));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
        	w_konto.setColumns(6);
        	w_partner.setColumns(6);

        poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();

		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension( 490, 20 ));
         
		JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));

        whelp.setMnemonic('P');
		wizlaz.setMnemonic('I');
        wstampa.setMnemonic('T');

// definiranje grupnog panela
		JPanel textControlsPane = new JPanel();
        
		// Each rule ties an edge or centre of a named component to another component or to the
		// form; the account list stretches from the account row down to the partner label, and the
		// partner section starts just below the form's vertical centre.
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

			"l_partner.top=form.vcenter+10",
			"l_partner.left=l_konto.left",
			"w_partner.vcenter=l_partner.vcenter",
			"w_partner.left=w_konto.left",
			
			"Cpartner.vcenter=l_partner.vcenter",
			"Cpartner.left=w_partner.right+8",
			"Cpartner.right=wpplus.left-16",
			
			"wpminus.right=form.right-20",
			"wpminus.vcenter=Cpartner.vcenter",
			
			"wpplus.right=wpminus.left-4",
			"wpplus.vcenter=Cpartner.vcenter",
		
			"kpane.top=l_konto.bottom+12",
			"kpane.left=l_konto.left",
			"kpane.right=Ckonto.right",
			"kpane.bottom=l_partner.top-12",
			
			"ppane.top=l_partner.bottom+12",
			"ppane.left=l_partner.left",
			"ppane.right=Cpartner.right",
			"ppane.bottom=l_datumd.top-12",
                                
                                "l_datumd.left=l_konto.left",
                                "l_datumd.bottom=por.top-12",
                                
                                "b_datumd.bottom=l_datumd.bottom",
                                "b_datumd.left=l_datumd.right+20",
                                
                                "l_box_komentar.left=b_datumd.left+60",
                                "l_box_komentar.bottom=por.top-12",
                                
                                "box_komentar.bottom=l_box_komentar.bottom",
                                "box_komentar.left=l_box_komentar.right+20",
			
			"por.bottom=wizlaz.top-4",
			"por.hcenter=form.hcenter",
			
			"wizlaz.bottom=form.bottom-8",
			"wizlaz.hcenter=form.hcenter",
		
			"wstampa.bottom=wizlaz.bottom",
			"wstampa.top=wizlaz.top",
			"wstampa.right=wizlaz.left-4",
		
			"whelp.bottom=wizlaz.bottom",
			"whelp.top=wizlaz.top",
			"whelp.left=wizlaz.right+4"
		};
		
		// XmFormLayout resolves these rules by the names given in textControlsPane.add below, so a
		// component's add name and its name in the rules must match.
		XmFormLayout mfm = new XmFormLayout(constraints);
// definiranje grupnog panela i dodavanje odrednica u njega
		textControlsPane.setLayout(mfm);
                // The string passed to add is the name the layout rules refer to, not the variable
                // name; renaming one side breaks placement.
                textControlsPane.add("l_datumd", l_datumd);
                textControlsPane.add("b_datumd", b_datumd);
                
                textControlsPane.add("l_box_komentar", l_box_komentar); // komentar linija
                textControlsPane.add("box_komentar", box_komentar); // komentar linija
                
				textControlsPane.add("l_datumod", l_datumod);
				textControlsPane.add("w_datumod", w_datumod);
				textControlsPane.add("l_datumdo", l_datumdo);
				textControlsPane.add("w_datumdo", w_datumdo);
				textControlsPane.add("l_sort", l_sort);
				textControlsPane.add("sortCombo", sortCombo);
				textControlsPane.add("l_konto", l_konto);
				textControlsPane.add("w_konto", w_konto);
				textControlsPane.add("Ckonto", Ckonto);
				textControlsPane.add("wkplus", wkplus);
				textControlsPane.add("wkminus", wkminus);
				textControlsPane.add("l_partner", l_partner);
				textControlsPane.add("w_partner", w_partner);
				textControlsPane.add("Cpartner", Cpartner);
				textControlsPane.add("wpplus", wpplus);
				textControlsPane.add("wpminus", wpminus);
				textControlsPane.add("kpane", kpane);
				textControlsPane.add("ppane", ppane);
				textControlsPane.add("por",por);
				textControlsPane.add("wstampa", wstampa);
				textControlsPane.add("wizlaz", wizlaz);
				textControlsPane.add("whelp",whelp);
 
//---------------------------------------------------------------------
		wkplus.addActionListener(new ActionListener()
		  { public void actionPerformed(ActionEvent e)
			  { String konto = w_konto.getText();
			  	// The typed code is replaced by its display string, which is "" when no account
			  	// row matches, when the account's kupdob is not 'K', or when the text is not a
			  	// number.
			  	konto = GetNazkon(p_poduzece,konto);
				// Duplicates are checked on the full display string, so the same account cannot be
				// added twice; a rejected add beeps and returns focus to the combo.
				if(konto.equals("") || konto.equals("0") || alreadyInList(klistModel,konto) )
				{   Toolkit.getDefaultToolkit().beep();
					Ckonto.requestFocusInWindow(); 
					return;
				}

				// New entries go after the current selection, or to the top when nothing is
				// selected; for example, with item 1 of three selected, the new entry lands at
				// index 2.
				int index = klist.getSelectedIndex();
				   if(index == -1) 
				      //no selection, so insert at beginning
				      { index = 0;
				      }
				   else           
				      { //add after the selected item
				         index++;
				      }

				klistModel.insertElementAt(konto, index);
				// Removal is disabled when the list empties, so adding re-enables it.
				wkminus.setEnabled(true);
				Ckonto.requestFocusInWindow(); 
			        klist.setSelectedIndex(index);
				klist.ensureIndexIsVisible(index);
			  }
		  } );
		wkminus.addActionListener(new ActionListener()
		  { public void actionPerformed(ActionEvent e)
			  { int index = klist.getSelectedIndex();
				// With no selection there is nothing to remove.
				if(index == -1) return;
				klistModel.remove(index);
				int size = klistModel.getSize();
					
				if(size == 0) 
				    {//Nobody's left, disable firing.
				      wkminus.setEnabled(false);

				    } 
				else 
				    { //Select an index.
				      // Keeps a valid selection: in a three-item list, removing index 2 leaves
				      // size 2, so the index equals the size and moves back to 1; removing index 0
				      // leaves index 0 pointing at the former second item.
				      if(index == klistModel.getSize())
				          //removed item in last position
					  { index--;
					  }
				       //else use the next item with the same index
					  klist.setSelectedIndex(index);
					  klist.ensureIndexIsVisible(index);
				    }
			  }
		  } );
		wpplus.addActionListener(new ActionListener()
		  { public void actionPerformed(ActionEvent e)
			  { String partner = w_partner.getText();
			  	// Partner entries follow the same path as accounts: lookup, rejection of empty or
			  	// duplicate results, insertion after the selection.
			  	partner = GetNazpart(p_poduzece,partner);
				if(partner.equals("") || partner.equals("0") || alreadyInList(plistModel,partner) )
				{   Toolkit.getDefaultToolkit().beep();
					Cpartner.requestFocusInWindow();
					return;
				}

				int index = plist.getSelectedIndex();
				   if(index == -1) 
				      //no selection, so insert at beginning
				      { index = 0;
				      }
				   else           
				      { //add after the selected item
				         index++;
				      }

				plistModel.insertElementAt(partner, index);
				wpminus.setEnabled(true);
				Cpartner.requestFocusInWindow(); 
				plist.setSelectedIndex(index);
				plist.ensureIndexIsVisible(index);
			  }
		  } );
		wpminus.addActionListener(new ActionListener()
		  { public void actionPerformed(ActionEvent e)
			  { int index = plist.getSelectedIndex();
				// As for accounts, nothing happens without a selection.
				if(index == -1) return;
				plistModel.remove(index);
				int size = plistModel.getSize();
					
				if(size == 0) 
				    {//Nobody's left, disable firing.
				      wpminus.setEnabled(false);

				    } 
				else 
				    { //Select an index.
				      // Same selection repair as in the account list: removing the last entry
				      // selects the one before it.
				      if(index == plistModel.getSize())
				          //removed item in last position
					  { index--;
					  }
				       //else use the next item with the same index
					  plist.setSelectedIndex(index);
					  plist.ensureIndexIsVisible(index);
				    }
			  }
		  } );

        wstampa.addActionListener(new ActionListener()
		  { public void actionPerformed(ActionEvent e)
			  {
				// Fifteen slots: 0 to 6 are the launch arguments, 7 and 8 the dates, 9 the sort
				// columns, 10 and 11 the account and partner codes, 12 and 13 the check-box flags;
				// slot 14 keeps its initial "".
				String[]    par = {"0","0","0","0","0","0","0","","","","","","","",""};

				// punjenje parametara za statistiku
                                par[0] = p_poduzece;
                                par[1] = p_nivo;
                                par[2] = p_skladiste;
                                par[3] = p_trgovina;
                                par[4] = p_godina;
                                par[5] = p_status;
                          
				try {
                                  par[6] = p_operater;
                                  // Both dates are formatted with the configured pattern; a
                                  // BMException from here or later in this block is shown in an
                                  // error dialog and no report is started.
                                  par[7] = Fun.FormatDate((Date)w_datumod.getValue(),dateFormat);
                                  par[8] = Fun.FormatDate((Date)w_datumdo.getValue(),dateFormat);
                                  // Used when the combo's text matches none of the three labels
                                  // below.
                                  par[9] = "si, temelj, bst";						// default
                                  String ssort="";
				  // If reading the selection throws, ssort stays "" and the default order above is
				  // kept.
				  try {ssort = sortCombo.getModel().getSelectedItem().toString();}
				  catch (Exception e1) {}

				  // The comparison uses the same Fun.Convert labels that filled sortCombo, so a
				  // label must be changed in both places or the choice falls back to the default
				  // column list.
				  if (ssort.compareTo (Fun.Convert ("Datum dospije}a, Veza")) == 0)
				  {  par[9] = "datumd, veza, si, temelj,bst";
				  }
				  if (ssort.compareTo (Fun.Convert ("Datum knji`enja, Veza")) == 0)
				  {  par[9] = "datumk, veza, si, temelj, bst";
				  }
				  if (ssort.compareTo (Fun.Convert ("Veza, Simbol, Broj temeljnice")) == 0)
				  {  par[9] = "veza, si, temelj, bst";
				  }

				  String kontos = "";
				  // Builds a comma-separated code list; with two accounts in the list, par[10]
				  // becomes the first six characters of each entry joined by ", ", and an empty
				  // list gives "".
				  for(int i = 0; i<klistModel.getSize(); i++)
				  { if (i>0)   {kontos += ", ";}
				  	// Entries come only from GetNazkon, whose result starts with the formatted
				  	// code followed by " - ", and the first six characters are taken as that code.
				  	kontos += klistModel.get(i).toString().substring(0,6);
			   	  }
			   	  par[10] = kontos;
				  
				  String pars = "";
				  for(int i = 0; i<plistModel.getSize(); i++)
				  { if (i>0)   {pars += ", ";}
				  	pars += plistModel.get(i).toString().substring(0,6);
			   	  }
			   	  // Partner codes are cut the same way into par[11]; an empty partner list gives
			   	  // "".
			   	  par[11] = pars;
                                  
                                  if (b_datumd.isSelected())
                                   {par[12] = "1";            // ako je na datum dospijeca
                                   }
                                  else 
                                   {par[12] = "0";
                                   }
                                  if (box_komentar.isSelected())
                                   {par[13] = "1";            // ako su komentari
                                   }
                                  else 
                                   {par[13] = "0";
                                   }

				  // The report object receives the complete array; once construction returns, the
				  // message label is reset.
				  Sk06p30_1 myprg = new Sk06p30_1(par);
                                  try { myprg.wait(100L);} catch (Exception e1) {}
						
				  poruka.setText(Fun.Convert(" "));
				}
				catch(BMException ep)
				{ Fun.ErrDialog(frame,ep.getMessage());
				  return ; 
				}


			    catch (Exception ex) 
				{ ex.printStackTrace(); }
			  }
		  } );
		// Exit hides the frame, closes the shared connection and ignores any error from that, then
		// disposes the frame.
		wizlaz.addActionListener(new ActionListener()
		  { public void actionPerformed(ActionEvent e)
			  { setVisible(false);    //you can't see me!
			    try { con.close(); } catch (Exception e1) {}
			    dispose();            //Destroy the JFrame object
			  }
		  } );
 		whelp.addActionListener(new ActionListener()
		  { public void actionPerformed(ActionEvent event)
			  {	// otvaranje pdf pomoci
				  String[] ppp = new String [1];                               	
                  // The help file path is helpDirectory, a slash, then w_prghelp with ".pdf",
                  // which is handed to Fun.run.
                  ppp[0]  = helpDirectory+"/"+w_prghelp+".pdf";
                  try
                  {  Fun.run (ppp);  }
			      catch (Exception e)
                  {  e.printStackTrace(); }
			  }
		  } );


		// The layout panel becomes the whole content; the fixed size gives the form rules their
		// area before the frame is centred and shown.
		setContentPane(textControlsPane);
		setSize(563, 455);
      Fun.center(this);
      setVisible(true);
		
   } // konstruktor Sk06p30
   
//--------------------------------------------------------------------------------
  protected boolean alreadyInList(DefaultListModel listModel, String name)
  {
     // contains compares with equals, so two entries count as the same only if their full display
     // strings match, names included.
     return listModel.contains(name);
  }

//------------------------------------------------------------------------------------
	private String GetNazpart(String poduzece,String sifpart)
	{   String res = "";
		try
		{
               
                    // Looks up one partner of the given company by numeric code; the result is
                    // "code - nazpart1 nazpart2", or "" when nothing matches.
                    String sql=
			"select sifpart, nazpart1, nazpart2 "+
			"  from tpartner "+
			" where poduzece = ?"+
			"   and sifpart  = ?";
			
          PreparedStatement stmt_read = con.prepareStatement(sql);
          // Both arguments must parse as long; text that does not parse throws here, and the catch
          // below leaves res as "".
          stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
          stmt_read.setLong(2, Long.parseLong(sifpart.trim()));
          ResultSet rs = stmt_read.executeQuery();
		
          // Only the first row is read, so at most one display string is produced.
          if( rs.next() )
			{  long sifra = Fun.myGetLong(rs,"sifpart");
			   String naz1 = Fun.myGetString(rs,"nazpart1").trim();
			   String naz2 = Fun.myGetString(rs,"nazpart2").trim();
			   // Both name parts are trimmed and joined with one space after the formatted code
			   // and " - ".
			   res = RFormat.RFormat(sifra,0,6)+" - "+naz1+" "+naz2; 
			}
         rs.close();
         stmt_read.close();
			
		}//end try
		
		catch (Exception sqle) 
		{ sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		}
		return res;
	}
//------------------------------------------------------------------------------------
	private String GetNazkon(String poduzece,String konto)
	{   String res = "";
		try
		{
               
                    // Only accounts whose kupdob is 'K' are found, so any other code yields "" and
                    // the plus button rejects it.
                    String sql=
			"select konto, nazivk "+
			"  from tkonto "+
			" where poduzece = ?"+
			"   and konto    = ?"+
                        "   and kupdob   = 'K'";
			
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
          // Non-numeric account text throws here; the catch prints it and "" is returned.
          stmt_read.setLong(2, Long.parseLong(konto.trim()));
          ResultSet rs = stmt_read.executeQuery();
		
          if( rs.next() )
			{  long sifra = Fun.myGetLong(rs,"konto");
			   String naz1 = Fun.myGetString(rs,"nazivk").trim();
			   // The result is the formatted account code, " - " and the trimmed nazivk.
			   res = RFormat.RFormat(sifra,0,6)+" - "+naz1; 
			}
         rs.close();
         stmt_read.close();
			
		}//end try
		
		catch (Exception sqle) 
		{ sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
		}
		return res;
	}

//--------------------------------------------------------------------------------
  public void actionPerformed(ActionEvent e){ }
//------------------------------------------------------------------------------------
// testiranje klase
	public static void main(String[] args)
	{
		// Takes the same seven arguments as the constructor, which already shows the frame.
		Sk06p30 m = new Sk06p30(args);
		m.show();
      
	}
//------------------------------------------------------------------------------------
}

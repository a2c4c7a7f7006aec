/*
 * Builds a Swing form where the user picks a date range, a sort order and a list of accounts, then
 * packs these with the startup arguments into a string array for `Sd06p13_1`. The constructor
 * reads settings through `IniXml`, opens its own JDBC connection and wires the button listeners.
 * The `con` field is that connection: `GetNazkon` uses it to check each account against `tkonto`
 * before the account is added to the list, and it is closed on exit or when the window closes.
 * Export runs the same handler as the print button through `doClick`, passing state through the
 * shared `outFile` and `bcsv` fields.
 */
package hr.obradex.sd.sd06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.RFormat;
import hr.obradex.util.Tkonto_ComboSd;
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
import javax.swing.SwingConstants;

/**
 * All buttons use anonymous listeners, so the class's own `actionPerformed` is empty and never
 * registered.
 */
public class Sd06p13 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button appends ".pdf" and prefixes `helpDirectory`.
	 */
	String w_prghelp	  = "Sd06p13";
	String helpDirectory  = "";
	String databaseDirectory  = "";
	String sNameOfPdf    = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl 	= "";
	String dbUser   = "";
	String dbPassword = "";
	String dateFormat = "";

	/**
	 * Shared by `GetNazkon` and both close paths; if connecting fails it stays null, and each
	 * later use ends in its catch block.
	 */
	Connection con;
	JFrame frame;

	/**
	 * Filled from `args[0]` to `args[6]` in this order and forwarded unchanged as `par[0]` to
	 * `par[6]`.
	 */
	String p_poduzece = "0";
	String p_nivo     = "0";
	String p_skladiste = "0";
	String p_trgovina  = "0";
	String p_godina    = "0";
	String p_status    = "0";
	String p_operater  = "";
	JLabel poruka;

	JComboBox sortCombo;
	Tkonto_ComboSd Ckonto;
	JFormattedTextField w_datumod;
    JFormattedTextField w_datumdo;
    JFormattedTextField w_konto;

    DefaultListModel klistModel;
    JList klist;

    JScrollPane kpane;
    JButton wkplus;
    JButton wkminus;
    JButton wexport = new JButton(Fun.Convert("Export u CSV"));


    //globalni tretman vana datoteke
    String outFile = "";
    /**
     * Set true by export just before it triggers the print handler, which sets it back to false
     * only when it finishes without an exception; export reads it afterwards to decide which
     * message to show.
     */
    boolean bcsv = false;

    //======================================================
    public Sd06p13(String args[]) {
	//======================================================

	super.setTitle("Spisak prometa");

        frame = this;
	// Requires at least seven arguments, and `p_godina` must parse as an integer because the date
	// defaults below call `parseInt` on it.
	p_poduzece    = args[0];
	p_nivo		  = args[1];
	p_skladiste 	 = args[2];
	p_trgovina 	  = args[3];
	p_godina 		  = args[4];
	p_status   	  = args[5];
	p_operater 	  = args[6];

	 try
	 {
		 // Must run before the `opcije` lookups below; a failure is only printed and construction
		 // continues.
		 IniXml.IniXml();
	 }
	 catch(Exception ep)
	 {
		ep.printStackTrace();
	 }

	 helpDirectory  = IniXml.opcije.get("helpDirectory"   , "N/A");
	 databaseDirectory  = IniXml.opcije.get("databaseDirectory"   , "N/A");
	 pdfDirectory   = IniXml.opcije.get("pdfDirectory"    , "N/A");
	 acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

 	 dbDriver   = IniXml.opcije.get("dbDriver"    , "N/A");
	 dbUrl      = IniXml.opcije.get("dbUrl"       , "N/A");
	 dbUser     = IniXml.opcije.get("dbUser"  , "N/A");
	 dbPassword = IniXml.opcije.get("dbPassword"  , "N/A");
	 // The same pattern both parses the two date fields and formats `par[7]` and `par[8]`, so what
	 // the user types and what is passed on agree.
	 dateFormat = IniXml.opcije.get("dateFormat" , "dd/MM/yyyy");

	 try{
		 String databaseDriverName = dbDriver;
		 // Loads the driver class by name so `DriverManager` can resolve `dbUrl`; any failure is
		 // printed and the form still opens.
		 Class.forName(databaseDriverName).newInstance();
		 con = (Connection) DriverManager.getConnection
					(dbUrl, dbUser, dbPassword);
	  } catch(Exception sqle) {
		  sqle.printStackTrace();
		  System.out.println(sqle.getMessage());
	  }

	   // Closes the connection when the user closes the window, in addition to the exit button.
	   addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {

        	try {
        		con.close();
        	} catch(Exception sqle) {
        		sqle.printStackTrace();
        		System.out.println(sqle.getMessage());
        	}
           }
        });

	 // model za tekst konta
     DecimalFormat konto   = new DecimalFormat("#####0");

     //formated text fields
     w_datumod= new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_datumdo= new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_konto  = new JFormattedTextField(konto);

      //combo
      sortCombo = new JComboBox();

      sortCombo.addItem(Fun.Convert("[ifra"));
      sortCombo.addItem(Fun.Convert("Naziv"));
      sortCombo.addItem(Fun.Convert("Iznos"));

      // Combo tied to `w_konto`, created with the company code so its contents are scoped to that
      // company.
      Ckonto  = new Tkonto_ComboSd(w_konto  ,15,p_poduzece);

	  GregorianCalendar danas = new GregorianCalendar();
      GregorianCalendar ddo   = new GregorianCalendar();

      // When the chosen year is the current one, the end date defaults to today; otherwise it
      // defaults to 31 December of year Y.
      if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina))
      {
     	 w_datumdo.setValue(new Date());
      }
      else
      {
      	 ddo.set(Calendar.DAY_OF_MONTH, 31);
         ddo.set((Calendar.MONTH)     , 11);
         ddo.set((Calendar.YEAR)      , Integer.parseInt(p_godina));
         Date doset = new Date();
         doset.setTime(ddo.getTimeInMillis());
     	 w_datumdo.setValue(doset);
      }

      //godinu od 1.1 - default
      GregorianCalendar dod   = new GregorianCalendar();

      // Start date is always 1 January of `p_godina`; the calendar keeps the current time of day
      // because only the date fields are set.
      dod.set(Calendar.DAY_OF_MONTH, 1);
      dod.set((Calendar.MONTH)     , 0);
      dod.set((Calendar.YEAR)      , Integer.parseInt(p_godina));

      Date odset = new Date();
      odset.setTime(dod.getTimeInMillis());

      w_datumod.setValue(odset);



      //defaults
      w_konto.setValue(new Integer(0));

       //button
      wkplus  = new JButton("+");
      wkminus = new JButton("-");

      //List
      klistModel = new DefaultListModel();
      // Entries are the "code - name" strings built by `GetNazkon`; the print handler later reads
      // the code back from each entry's first six characters.
      klist = new JList(klistModel);
      kpane = new JScrollPane(klist);

 	  JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
      JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));
      JLabel l_sort    = new JLabel(Fun.Convert("Sort"))   ;
  	  JLabel l_konto   = new JLabel(Fun.Convert("Konta"))   ;

	  l_datumod.setLabelFor(w_datumod);
	  l_datumdo.setLabelFor(w_datumdo);
	  l_sort.setLabelFor(sortCombo);
	  l_konto.setLabelFor(w_konto);

	  w_datumod.setToolTipText(Fun.Convert("Od datuma knji\u017eenja"));
	  w_datumdo.setToolTipText(Fun.Convert("Do datuma knji\u017eenja"));
	  sortCombo.setToolTipText(Fun.Convert("Sort podataka na listi"));
	  w_konto.setToolTipText(Fun.Convert("[ifra konta"));

	  w_datumod.setColumns(6);
	  w_datumdo.setColumns(6);
	  w_konto.setColumns(6);


      // poruka
	  poruka   = new JLabel("                                       ");

	  poruka.setHorizontalAlignment(SwingConstants.CENTER);
	  poruka.setForeground(Color.green.darker());
	  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	  JPanel por = new JPanel();
	  por.setLayout(new GridLayout());
	  por.add(poruka);
	  por.setPreferredSize(new Dimension(360,20));

	  JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
	  JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
	  JButton whelp        = new JButton(Fun.Convert("Pomo\u0107"));

	  whelp.setMnemonic(KeyEvent.VK_P);
	  wizlaz.setMnemonic(KeyEvent.VK_I);
	  wstampa.setMnemonic(KeyEvent.VK_T);

	  JPanel textControlsPane = new JPanel();

	  // Each rule positions a component by name relative to the form or to another named
	  // component; the buttons row is anchored to the bottom and the list stretches between the
	  // account row and the message panel.
	  String constraints[] =
			{

		  	   "l_datumod.top=form.top+20" ,
		       "l_datumod.left=form.left+20" ,
		   	   "w_datumod.vcenter=l_datumod.vcenter",
		 	   "w_datumod.left=l_datumod.right+8",

			   "l_datumdo.vcenter=l_datumod.vcenter" ,
			   "l_datumdo.left=form.hcenter+20" ,
			   "w_datumdo.vcenter=l_datumdo.vcenter",
			   "w_datumdo.left=l_datumdo.right+8",

			   "l_sort.top=l_datumod.bottom+12" ,
			   "l_sort.left=l_datumod.left" ,
			   "sortCombo.vcenter=l_sort.vcenter",
			   "sortCombo.left=w_datumod.left",
			   "sortCombo.right=w_datumod.right",

			   "l_konto.top=l_sort.bottom+12" ,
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
			   "wizlaz.hcenter=form.hcenter-55",

			   "wstampa.bottom=wizlaz.bottom",
			   "wstampa.top=wizlaz.top",
			   "wstampa.right=wizlaz.left-4",

			   "whelp.bottom=wizlaz.bottom",
			   "whelp.top=wizlaz.top",
			   "whelp.left=wizlaz.right+4",

			   "wexport.bottom=whelp.bottom",
			   "wexport.top=whelp.top",
			   "wexport.left=whelp.right+4"

			};

	  XmFormLayout mfm = new XmFormLayout(constraints);
	  textControlsPane.setLayout(mfm);

	  // The string keys passed to `add` are the same names used in the constraint rules above.
	  textControlsPane.add("l_datumod",l_datumod);
	  textControlsPane.add("w_datumod",w_datumod);

	  textControlsPane.add("l_datumdo",l_datumdo);
	  textControlsPane.add("w_datumdo",w_datumdo);

	  textControlsPane.add("l_sort",l_sort);
	  textControlsPane.add("sortCombo",sortCombo);

	  textControlsPane.add("l_konto",l_konto);
	  textControlsPane.add("w_konto",w_konto);
	  textControlsPane.add("Ckonto"  ,Ckonto   );

	  textControlsPane.add("wkplus"  ,wkplus   );
	  textControlsPane.add("wkminus" ,wkminus   );

	  textControlsPane.add("kpane"   ,kpane   );

	  textControlsPane.add("por"     ,por   );

	  textControlsPane.add("wstampa" ,wstampa);
	  textControlsPane.add("wizlaz"   ,wizlaz);
      textControlsPane.add("whelp"   ,whelp);
      textControlsPane.add("wexport"   ,wexport);

	  wkplus.addActionListener(
			  new ActionListener() {
		            public void actionPerformed(ActionEvent e) {

		          	// Resolves the typed code to its "code - name" text; an empty result means the
		          	// code was not found for this company or could not be parsed.
		          	String konto = w_konto.getText();
		          	konto =GetNazkon(p_poduzece,konto);
		          	// A rejected code beeps and returns focus to the combo without changing the
		          	// list; duplicates are detected by comparing the full "code - name" text.
		          	if (konto.equals("") ||
		          		 konto.equals("0") ||
		          		 alreadyInList(klistModel,konto))
		          	{
		              	//beep, ako nazivk ne postoji, ako je to 0 ili ako je vec dodan
		          		Toolkit.getDefaultToolkit().beep();
		          		Ckonto.requestFocusInWindow();
		          	}
		          	else
		          	{
		          	  // Inserts after the selected entry, or at the top when nothing is selected.
		          	  // For example, with the entry at index 2 selected, the new entry goes to
		          	  // index 3 and becomes the selection.
		          	  int index = klist.getSelectedIndex();
			          if(index == -1)
			          {
					      //If no selection, add to front
					      index = 0;
					  }
				      else
				      {
				    	 //add after the selected item
				    	index++;
					  }

				      klistModel.insertElementAt(konto, index);
				      wkminus.setEnabled(true);
				      Ckonto.requestFocusInWindow();

				      //Selektiraj upravo kreiran red
				      klist.setSelectedIndex(index);
				      //Scroll kod vise redova
				      klist.ensureIndexIsVisible(index);
			       }
		          }
	  });

	  wkminus.addActionListener(
			  new ActionListener() {
		            public void actionPerformed(ActionEvent e) {

		          // Does nothing when no entry is selected.
		          int index = klist.getSelectedIndex();
			      if(index == -1)
			      {
			        return;
				  }


			      klistModel.remove(index);

			      int size = klistModel.getSize();
			      // Disable del button iz nema itema
			      if(size == 0)
			      {
			      	wkminus.setEnabled(false);
			      } else
			      {
			      	// When the removed entry was the last one, the selection moves back one. For
			      	// example, removing index 2 from three entries leaves two entries, `index`
			      	// equals the size (2), and index 1 is selected.
			      	if (index == klistModel.getSize() )
			      	{
					     index--;
			        }
			        klist.setSelectedIndex(index);
			        klist.ensureIndexIsVisible(index);
			      }
                 }
		        });

	  wexport.addActionListener(
			   new ActionListener()
			  {
		            public void actionPerformed(ActionEvent e)
		            {
		            	//Definiramo FileDialog
		            	java.awt.FileDialog saveFile = new java.awt.FileDialog(
		            			frame, Fun.Convert("Spisak prometa - nakon pritiska tipke \"Snimi\" sa\u010dekajte malo"),
		            			java.awt.FileDialog.SAVE);

		            	// Starts in the user's home directory and suggests a file name carrying
		            	// today's date in `yyyyMMdd` form.
		            	saveFile.setDirectory(System.getProperty("user.home", "c:\\"));

		            	saveFile.setFile("Spisak_Prometa_SD_" +
		            					Fun.FormatDate(new Date(),"yyyyMMdd") +".csv"
		            					);

		            	// The save dialog is modal, so `setVisible(true)` blocks until the user
		            	// closes it.
		            	saveFile.setVisible(true);
		            	saveFile.setVisible(false);

		            	// `getFile` is null when the dialog was cancelled; `outFile` then stays
		            	// unchanged and nothing runs.
		            	if (saveFile.getFile() == null)
		            	{
		            		//cancel clicked
		            		return;
		            	}

		                //Lokacija
		            	outFile = saveFile.getDirectory() + saveFile.getFile();

		            	poruka.setText(Fun.Convert("Proces u toku"));

		            	// `doClick` runs the print listener synchronously on this thread. If it
		            	// completes, it resets `bcsv` to false and the success text is shown; if
		            	// it throws, `bcsv` stays true and the message is cleared instead.
		            	bcsv = true;
		            	wstampa.doClick();
		            	if (!bcsv)
		            	{
		                poruka.setForeground(Color.green.darker());
		                poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
		            	}
		            	else
		            	{
		            		poruka.setText(Fun.Convert(" "));
		            	}
		            	// Resets the flag after either outcome, so a later direct press of the
		            	// print button starts with it false.
		            	bcsv = false;

		            }
			  });

	  wstampa.addActionListener(
			  new ActionListener()
			  {
		            public void actionPerformed(ActionEvent e)
		            {
		            	 // `par` positions: 0–6 are the startup arguments, 7 and 8 are the
		            	 // formatted dates, 9 is the ordering text, 10 is the comma-separated
		            	 // account codes, and 11 is the export path.
		            	 String par[]=
					      {
		            		  "0"
				 	          ,"0"
				 	          ,"0"
				 	          ,"0"
				 	          ,"0"
				 	          ,"0"
				 	          ,"0"
				 	          ,""
				 	          ,""
				 	          ,""
				 	          ,""
				 	          ,""
				 	       };


		            	 par[0] = p_poduzece;
				         par[1] = p_nivo		;
				         par[2] = p_skladiste;
				         par[3] = p_trgovina ;
				         par[4] = p_godina 	 ;
				         par[5] = p_status   ;

				  try {
					      par[6] = p_operater   ;

					      // The date fields hold `Date` values because they were created with a
					      // `SimpleDateFormat`.
					      par[7] = Fun.FormatDate((Date)w_datumod.getValue(),dateFormat);
					      par[8] = Fun.FormatDate((Date)w_datumdo.getValue(),dateFormat);

					      par[9] = "sifpart";

					      String ssort = "";
					      try{
					    	  // If there is no selection, the exception is swallowed and `ssort`
					    	  // stays empty, so none of the checks below match and `par[9]` keeps
					    	  // "sifpart".
					    	  ssort = sortCombo.getModel().getSelectedItem().toString();
					      }catch(Exception e1){}


					      if( ssort.compareTo(Fun.Convert("[ifra")) == 0)
					      {
					      	par[9] = "sifpart";
					      }

					      if( ssort.compareTo(Fun.Convert("Naziv")) == 0)
					      {
					      	par[9] = "nazpart1, nazpart2";
					      }

					      if( ssort.compareTo(Fun.Convert("Iznos")) == 0)
					      {
					      	// Sorts by the total of rows with `oznaka` equal to 1 minus the total
					      	// of all other rows, with the largest difference first.
					      	par[9] = "(sum(case when t1.oznaka=1 then t1.iznos else 0.00 end)"+
					      	         "  - sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end)) desc";
					      }

					      String kontos = "";

					      // Joins each entry's first six characters with ", ". For example,
					      // entries starting with A and B give "A, B", and an empty list gives "".
					      // Each entry must be at least six characters long.
					      for (int i=0; i < klistModel.getSize(); i++)
					      {
					    	  if (i > 0)
					    	  {
					    		  kontos = kontos +", ";
					    	  }

					    	  kontos = kontos +
					    	  klistModel.get(i).toString().substring(0,6);
					      }

					      par[10] = kontos;
					      // outFile holds the path chosen on export and is reset once passed, so
					      // a later plain print passes an empty path in par[11].
					      par[11] = outFile;
					      outFile = "";

			              // The date range, sort order and accounts reach `Sd06p13_1` only through
			              // `par`; this handler does not use the object afterwards.
			              Sd06p13_1     myprg = new Sd06p13_1(par);

			              try {
				              myprg.wait(100);
	                      }catch(Exception e1){}

  			              poruka.setText(Fun.Convert(" "));
  			              // Reaching this line is how export learns that the run finished without
  			              // an exception.
  			              bcsv = false;

			              }
			              catch (BMException ep)
	                     {
	                         // A `BMException` message is shown to the user in a dialog; any other
	                         // exception is only printed. In both cases `bcsv` is left unchanged.
	                         Fun.ErrDialog(frame,ep.getMessage());
	                     }
	                     catch (Exception ex)
	                     {
	              	        ex.printStackTrace();
	                     }

		           }
			  });

	  wizlaz.addActionListener(
			   new ActionListener()
			  {
		            public void actionPerformed(ActionEvent e)
		            {
		            	// Hides the window, closes the shared connection, then disposes the frame;
		            	// a failed close is printed and does not stop the dispose.
		            	setVisible(false);
		            	try {
		            		con.close();
		            	} catch(Exception sqle) {
		            		sqle.printStackTrace();
		            	}
		            	dispose();

		            }

			  });

		whelp.addActionListener(
		   		     new ActionListener()
				     {
				      public void actionPerformed(ActionEvent event)
				      {
						// Passes a one-element array holding the help PDF path to `Fun.run`;
						// failures are printed.
						String ppp[] = { helpDirectory+"/"+w_prghelp+".pdf" };
						try {
							Fun.run(ppp);
						} catch (Exception e) {
							e.printStackTrace();
						}
				      }
				    }
				    );


      setContentPane(textControlsPane);
      // The size is fixed here, and `Fun.center` positions the window before it is shown.
      this.setSize(563,350);
      Fun.center(this);
      this.setVisible(true);
   }

   protected boolean alreadyInList(DefaultListModel listModel, String name)
   {
      // Matches on the whole stored string, so the same code with a different name text would
      // count as new.
      return listModel.contains(name);
   }

   /**
    * Returns "code - name" for an account of the given company whose `kupdob` is 'K', or "" if
    * there is no match. Also returns "" when either argument is not a number or the query fails,
    * because every exception is caught and printed.
    */
   public String GetNazkon (String poduzece, String konto)
   {
	   String res = "";
       try {
	       String sql   = "select konto, nazivk   "+
	    		          "from tkonto  " +
	                      "where poduzece = ? "+
	                      "  and konto    = ? "+
	                      "  and kupdob   = 'K'";

           PreparedStatement stmt_read = con.prepareStatement(sql);
           // Both values are trimmed and parsed as longs, so text from a formatted field that does
           // not parse leads to the empty result.
           stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
           stmt_read.setLong(2, Long.parseLong(konto.trim()));

           //select
           ResultSet rs        = stmt_read.executeQuery();

           // Only the first matching row is used.
           if (rs.next())
           {
        	     long   sifra  = Fun.myGetLong(rs,"konto");
        	     String naz1   = Fun.myGetString(rs,"nazivk").trim();

        	     // The code is formatted through `RFormat` with arguments 0 and 6 and joined to
        	     // the trimmed name with " - "; the print handler depends on this leading
        	     // six-character code.
        	     res = RFormat.RFormat(sifra,0,6)+" - "+naz1;
           }

           rs.close();
           stmt_read.close();

         }catch(Exception sqle)	{

         	sqle.printStackTrace();
    		System.out.println(sqle.getMessage());

        }

       return res;
   }

	/**
	 * Required by the `ActionListener` interface; no component is registered with this object.
	 */
	public void actionPerformed(ActionEvent e) {}

  //=========================================================
  public static void main(String args[]) {
  //=========================================================

	  Sd06p13 m = new Sd06p13(args);
        // The constructor already makes the frame visible, so this call only repeats it.
        m.setVisible(true);
  }

}

//**********************************************************
// KRAJ
//**********************************************************

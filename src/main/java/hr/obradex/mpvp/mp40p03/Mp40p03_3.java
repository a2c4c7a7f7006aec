/*
 * Shows a Swing window that deletes one row of table tproperties_t, picked by a file name and key
 * given as arguments. The constructor lays out the fields with XmFormLayout. When a key is given,
 * it reads the row into the fields and makes them unfocusable. Pressing OK runs ctrl_program, then
 * a dialog that asks the user to retype a random number and logs the request through Fun.progLog,
 * then ins_slog, which reads the row again and calls mje_data to delete it. Context values sit in
 * static fields shared by main, the constructor and the logging step, and each database step
 * assigns IniXml.getConnection() to the static con.
 */
package hr.obradex.mpvp.mp40p03;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.text.MaskFormatter;

/**
 * The frame implements ActionListener, but its own actionPerformed is empty. The buttons use
 * anonymous listeners instead.
 */
public class Mp40p03_3 extends MyJFrame implements ActionListener
{
   private NumberFormat cijeli_brojevi;
   /**
    * Serves two purposes: the base name of the help PDF opened by the help button, and the program
    * name passed to Fun.progLog.
    */
   public static String w_prghelp = "Mp40p03_3";
   public static String helpDirectory   = "";
   public static String databaseDirectory = "";
   public static String sNameOfPdf = "";
   public static String acrobatpath = "";
   public static String pdfDirectory = "";
   public static String dbDriver = "";
   public static String dbUrl = "";
   public static String dbUser = "";
   public static String dbPassword = "";
   /**
    * Shared connection, assigned again from IniXml.getConnection() before each query, delete or
    * log write.
    */
   public static Connection con ;
   
   /**
    * Context values copied from args[0] to args[6] by both main and the constructor.
    * DaNe_Kontrola_Dialog later passes them unchanged to Fun.progLog.
    */
   public static String p_poduzece = "0";
   public static String p_nivo = "0";
   public static String p_skladiste = "0";
   public static String p_trgovina = "0";
   public static String p_godina = "0";
   public static String p_status = "0";
   public static String p_operater = "";
   /**
    * Set from args[7]. The constructor's lookup uses it, trimmed, to match trim(filename).
    */
   public static String p_file = "";
   public static String p_kljuc = "";
   /**
    * Status line under the form: red when the row cannot be found on opening, dark green after a
    * delete or when the row vanished before deleting.
    */
   protected JLabel poruka;
   public String werrmsg = "";

   public JFormattedTextField w_filename;
   public JFormattedTextField w_kljuc;
   public JFormattedTextField w_value;
   public JFormattedTextField w_sort;
   public JFormattedTextField w_korisnik;
   public JFormattedTextField w_disk;
   JTextArea w_tip;
   JTextArea w_komentar;
   
   public int w_mjenjanje = 0;
   
   public int status = 99;
   
   public String Log_0 = " ";
   public String Log_1 = " ";
   /**
    * Of the Log_ fields, only this one is read. It is appended as " log1 = ..." to the text that
    * Fun.progLog writes.
    */
   public String Log_2 = " ";
   public String Log_3 = " ";


   
   /**
    * Expects at least nine arguments: indexes 0 to 6 are context values, 7 is the file name and 8
    * is the key. A shorter array throws ArrayIndexOutOfBoundsException before the window is built.
    */
   public Mp40p03_3(String args[]) throws ParseException
   {
      super.setTitle("Brisanje properties");
      setSize(750, 600);
      Fun.center(this);
      /* parametri sa prošlih ekrana*/
      p_poduzece  = args[0];
      p_nivo      = args[1];
      p_skladiste = args[2];
      p_trgovina  = args[3];
      p_godina    = args[4];
      p_status =  args[5];
      p_operater =  args[6];
      p_file =  args[7];
      
      // A '*' in a MaskFormatter accepts any character, so each mask only limits length: 32
      // characters for the file name, 200 for the key (4 x 50) and 250 for value and disk (5 x
      // 50).
      MaskFormatter f_iznos = new MaskFormatter("********************");
      MaskFormatter f_sifra = new MaskFormatter("***************");
      MaskFormatter mf_filename = new MaskFormatter("********************************");
      MaskFormatter mf_naziv200 = new MaskFormatter("**************************************************"+
                                                    "**************************************************"+
                                                    "**************************************************"+
                                                    "**************************************************");
      MaskFormatter mf_naziv250 = new MaskFormatter("**************************************************"+
                                                    "**************************************************"+
                                                    "**************************************************"+
                                                    "**************************************************"+
                                                    "**************************************************");

      // Integer patterns without grouping, used for the sort and user fields, which start at 0.
      DecimalFormat f_korisnik = new DecimalFormat("#0");
      DecimalFormat f_sort = new DecimalFormat("###0");

 
      w_filename = new JFormattedTextField(mf_filename);
      w_kljuc = new JFormattedTextField(mf_naziv200);
      w_value = new JFormattedTextField(mf_naziv250);
      w_sort = new JFormattedTextField(f_sort);
      w_korisnik = new JFormattedTextField(f_korisnik);
      w_disk = new JFormattedTextField(mf_naziv250);
      
      w_filename.setValue( new String(""));
      w_kljuc.setValue( new String(""));
      w_value.setValue( new String(""));
      w_sort.setValue(new Integer(0));
      w_korisnik.setValue(new Integer(0));
      w_disk.setValue( new String(""));

      JLabel l_filename = new JLabel(Fun.Convert("File"));
      JLabel l_kljuc = new JLabel(Fun.Convert("Ključ"));
      JLabel l_value = new JLabel(Fun.Convert("Vrijednost"));
      JLabel l_komentar = new JLabel(Fun.Convert("Komentar"));
      JLabel l_tip         = new JLabel(Fun.Convert("ToolTipText"));
      JLabel l_sort = new JLabel(Fun.Convert("Sort"));
      JLabel l_korisnik = new JLabel(Fun.Convert("Korinik mjenja"));
      JLabel l_disk = new JLabel(Fun.Convert("Vrijednost na disku"));

      
      
      w_filename.setToolTipText(Fun.Convert("File"));
      w_kljuc.setToolTipText(Fun.Convert("Ključ"));
      w_value.setToolTipText(Fun.Convert("Vrijednost"));
      w_sort.setToolTipText(Fun.Convert("Sort"));
      w_korisnik.setToolTipText(Fun.Convert("Korinik mjenja"));
      w_disk.setToolTipText(Fun.Convert("Vrijednost na disku"));

      
      // Three-row, fifty-column areas that wrap lines. They start with a single space and are
      // filled from the row's tip and komentar columns.
      w_tip     = new JTextArea( 3,50);
      w_tip.setLineWrap(true);
      w_tip.setText(" ");
      w_tip.setToolTipText(Fun.Convert("ToolTipText"));
      JScrollPane tip_pane = new JScrollPane(w_tip);
      
      w_komentar     = new JTextArea( 3,50);
      w_komentar.setLineWrap(true);
      w_komentar.setText(" ");
      w_komentar.setToolTipText(Fun.Convert("Komentar"));
      JScrollPane komentar_pane = new JScrollPane(w_komentar);

      // The company number is shown first and replaced by args[7] once the layout is built.
      // p_poduzece must parse as an int, or NumberFormatException ends the constructor.
      w_filename.setValue( new Integer(Integer.parseInt(p_poduzece)));
      // The file is fixed by the caller, so this field never takes keyboard focus, whether or not
      // a row is found.
      w_filename.setFocusable(false);
      w_filename.setColumns(15);
      w_kljuc.setColumns(45);
      w_value.setColumns(45);
      w_sort.setColumns(5);
      w_korisnik.setColumns(2);
      w_disk.setColumns(45);
      
      // An empty border and a 590 x 20 preferred size on its panel keep the message line at a
      // fixed height even while it shows only a space.
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590, 20));

      JPanel p = new JPanel();
  
      JButton wok = new ok_button();
      wok.setBorderPainted(false);
      wok.setMnemonic(KeyEvent.VK_O);
      wok.setToolTipText("Ok");

      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp = new help_button();
      whelp.setBorderPainted(false);
      whelp.setMnemonic(KeyEvent.VK_H);
      whelp.setToolTipText("Pomoć");
      
      // Steps run strictly in order: validation, then password confirmation with logging, then the
      // delete. Any false result stops the chain. When the delete fails, the OK button stays
      // enabled so the user can try again.
      wok.addActionListener(new ActionListener() 
      {
    	  public void actionPerformed(ActionEvent e) 
    	  {
    		  poruka.setText(" ");        
    		  if (ctrl_program())
    		  {
    			  // The null frame centres the dialog without an owner, and the empty string
    			  // becomes both the dialog title and part of the log text.
    			  if (DaNe_Kontrola_Dialog(null,""))
    			  {
    				  if (!ins_slog()) return;
    				  Mp40p03.pomrefresh();
    				  // Once the delete chain succeeds and the parent list is refreshed, OK is
    				  // disabled so the same row cannot be confirmed a second time from this
    				  // window.
    				  wok.setEnabled(false);    			  
    			  }
    		  }
    	  }
     });
      
      wcancel.addActionListener(new ActionListener() 
      {
        public void actionPerformed(ActionEvent e) 
        {
          clear_data();
        }
     });
      
	  whelp.addActionListener(new ActionListener()
	  {
		  public void actionPerformed(ActionEvent A)
		  {
			  // Built from helpDirectory, which main fills from the IniXml options. With the
			  // default "undef" the path becomes "undef/Mp40p03_3.pdf". Failures from Fun.run are
			  // only printed.
			  String[] ppp =
			  { helpDirectory + "/" + w_prghelp + ".pdf"};

			  try
			  {
				  Fun.run(ppp);
			  } catch (Exception e)
			  {
				  e.printStackTrace();
			  }
		  }
	  });
      p.add(wok); p.add(whelp); 
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);

      JPanel textControlsPane = new JPanel();
      int w_x_koord = 30;
      int w_x_koord1 = 150;

      String constraints[] = {
              "l_filename.top=form.top+20",
              "l_filename.left=form.left+20",
              "w_filename.top=l_filename.top",
              "w_filename.left=form.left+"+w_x_koord1,

              "l_kljuc.top=l_filename.bottom+15",
              "l_kljuc.left=form.left+20",
              "w_kljuc.top=l_kljuc.top",
              "w_kljuc.left=form.left+"+w_x_koord1,

              "l_value.top=l_kljuc.bottom+15",
              "l_value.left=form.left+20",
              "w_value.top=l_value.top",
              "w_value.left=form.left+"+w_x_koord1,

              "l_sort.top=l_value.bottom+15",
              "l_sort.left=form.left+20",
              "w_sort.top=l_sort.top",
              "w_sort.left=form.left+"+w_x_koord1,

              "l_tip.top=l_sort.bottom+15",
              "l_tip.left=form.left+20",
              "tip_pane.top=l_tip.top",
              "tip_pane.left=form.left+"+w_x_koord1,
              "tip_pane.right=form.right-30",
              "tip_pane.bottom=tip_pane.top+60",

              "l_komentar.top=tip_pane.bottom+15",
              "l_komentar.left=form.left+20",
              "komentar_pane.top=l_komentar.top",
              "komentar_pane.left=form.left+"+w_x_koord1,
              "komentar_pane.right=form.right-30",
              "komentar_pane.bottom=komentar_pane.top+60",

              "l_korisnik.top=komentar_pane.bottom+15",
              "l_korisnik.left=form.left+20",
              "w_korisnik.top=l_korisnik.top",
              "w_korisnik.left=form.left+"+w_x_koord1,

              "l_disk.top=l_korisnik.bottom+15",
              "l_disk.left=form.left+20",
              "w_disk.top=l_disk.top",
              "w_disk.left=form.left+"+w_x_koord1,

              "por.bottom=p.top-10",
              "por.hcenter=form.hcenter",
              
              "p.bottom=form.bottom-8",
              "p.hcenter=form.hcenter"
              
      };

      // XmFormLayout resolves the constraint strings against the names given to add below, so a
      // renamed component must be renamed in both places.
      XmFormLayout mfm = new XmFormLayout(constraints);
      mfm.setDebug(false);
      textControlsPane.setLayout(mfm);

      // Each name string must match a prefix used in the constraints, for example "w_kljuc" for
      // "w_kljuc.top=l_kljuc.top".
      textControlsPane.add("l_filename",   l_filename);
      textControlsPane.add("w_filename",   w_filename);

      textControlsPane.add("l_kljuc",l_kljuc);
      textControlsPane.add("w_kljuc",      w_kljuc);

      textControlsPane.add("l_value", l_value);
      textControlsPane.add("w_value",    w_value);

      textControlsPane.add("l_sort", l_sort);
      textControlsPane.add("w_sort",    w_sort);

      textControlsPane.add("l_tip",    l_tip);
      textControlsPane.add("tip_pane", tip_pane);

      textControlsPane.add("l_komentar",    l_komentar);
      textControlsPane.add("komentar_pane", komentar_pane);

      textControlsPane.add("l_korisnik", l_korisnik);
      textControlsPane.add("w_korisnik",    w_korisnik);

      textControlsPane.add("l_disk", l_disk);
      textControlsPane.add("w_disk",    w_disk);

      textControlsPane.add("por",por);
      textControlsPane.add("p",p);
    
      setContentPane(textControlsPane);
    
      /* dohvatim podatke o kljucu */
      w_filename.setValue( new String(args[7].trim()));
      w_kljuc.setValue( new String(args[8].trim()));
      
      // With an empty key, no row is read and all fields except the file name stay editable.
      if(args[8].trim().compareTo("") != 0 )
      {
    	  try
    	  {
    		  /* kljuc je upisan - treba pronaci podatke o kljucu */
    		  con = IniXml.getConnection();
    		  // The filename column is trimmed before comparing, but kljuc is compared as stored.
    		  // Only the bound key value is trimmed.
    		  String sql ="select "
    				  +"           t1.filename ,"
    				  +"       t1.kljuc  ,"
    				  +"       t1.value  ,"
    				  +"       t1.komentar,"
    				  +"      t1.tip     ,"
    				  +"      t1.sort    ,"
    				  +"      t1.korisnik,"
    				  +"      t1.disk     "
    				  + " from tproperties_t t1 "
    				  + " where trim(t1.filename) = ?"
    				  + "   and kljuc = ? ";
    		  Fun.MyDebug("---->>>"+sql);
    		  PreparedStatement stmt_read = con.prepareStatement(sql);
    		  stmt_read.setString(1, p_file.trim());
    		  stmt_read.setString(2, args[8].trim());
    		  ResultSet rs = stmt_read.executeQuery();
    		  // Only the first matching row is shown, even if several rows share the file name and
    		  // key.
    		  if (rs.next())
    		  {
    			  w_filename.setValue( rs.getString("filename"));
       		      w_kljuc.setValue( rs.getString("kljuc"));
       		      w_value.setValue( rs.getString("value"));
       		      w_komentar.setText( rs.getString("komentar"));
       		      w_tip.setText( rs.getString("tip"));
       		      w_sort.setValue(Fun.myGetInt(rs,"sort"));
       		      w_korisnik.setValue(Fun.myGetInt(rs,"korisnik"));
       		      w_disk.setValue( rs.getString("disk"));

     		  
       		     // Making every field unfocusable keeps the user from typing into it, so the
       		     // screen only displays the row about to be deleted.
       		     w_filename.setFocusable(false);
       		     w_kljuc.setFocusable(false);
       		     w_value.setFocusable(false);
    		     w_komentar.setFocusable(false);
       		     w_tip.setFocusable(false);
         		     w_sort.setFocusable(false);
         		     w_korisnik.setFocusable(false);
         		     w_disk.setFocusable(false);
    		  }//end of if
    		   else 
    		   {
    			   // When no row matches, the red message is the only sign. The fields keep their
    			   // argument values and stay editable.
    			   poruka.setForeground(Color.red);
    			   poruka.setText(Fun.Convert("Slog misteriozno nestao :)) "));
    		   }
    		  rs.close();
    		  stmt_read.close();
    	  } //end of try
    	  catch(Exception sqle)	  
    	  {
    		  // Any database error is printed and swallowed, so the window still opens with
    		  // whatever values were set before the failure.
    		  sqle.printStackTrace();
    		  System.out.println(sqle.getMessage());
    	  }//end of catch(Exception sqle) 
    	  
      }//end of if(args[8].trim().compareTo("") != 0 )
     
      
   }// end of public Mp40p03_3(String args[]) throws ParseException
   
   
   
   public void actionPerformed(ActionEvent e)
   {
   }

   /**
    * Handler behind the Clear button. It changes nothing and returns true, and its caller ignores
    * the result.
    */
   private boolean clear_data()
   {
	   return true;
   }

   /**
    * Validation step before the confirmation dialog. A false result stops OK before the dialog
    * appears. ctrl_prg returns true, so the dialog is always reached.
    */
   private boolean ctrl_program()
   {
		if (!ctrl_prg()) return false;
		return true;
   }
   
   private boolean ctrl_prg()
   {
		return true;
   }

   
   /**
    * The row is read again by the displayed file name and key before deleting. If it is gone, only
    * a message is shown. The method still returns true whether or not the row was found, and false
    * when an exception occurs or the delete fails.
    */
   private boolean ins_slog()
   {
	   try
	   {
			// provjerim da li vec postoji - obzirom da se kljuc zadaje dali se uopce moze desiti
		      con = IniXml.getConnection();
			  String sql ="select "
					  +"           t1.filename ,"
					  +"       t1.kljuc  ,"
					  +"       t1.value  ,"
					  +"       t1.komentar  ,"
					  +"       t1.tip  ,"
					  +"       t1.sort"
					  + "    from tproperties_t t1 "
					  + " where trim(t1.filename) = ?"
					  + "   and kljuc = ? ";
			  
			  PreparedStatement stmt_read = con.prepareStatement(sql);
			  // The lookup binds the text now in the form fields, trimmed, not the constructor
			  // arguments. After a successful read these hold the stored filename and kljuc.
			  stmt_read.setString(1, w_filename.getText().trim());
			  stmt_read.setString(2, w_kljuc.getText().trim());
			  ResultSet rs = stmt_read.executeQuery();
			  // Starts true so that a missing row returns true after showing the message. Only
			  // mje_data can turn it false.
			  boolean ok = true;
			  if (rs.next())
			  {
				  // slog postoji - mogu ga obrisati
				  ok = mje_data();
			  }
			  else
			  {
				poruka.setForeground(Color.green.darker());
			    poruka.setText("Greška kod brisanja - slog nestao ! ");
				}	    
			  // Closing the statement also closes its ResultSet under JDBC rules.
			  stmt_read.close();	
			  return ok;
	   }
      catch(Exception sqle)	  
	   {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		   return false;
	   }
   }
   

   
   /**
    * Deletes every row matching the trimmed file name and the key. The success message is set
    * after executeUpdate runs.
    */
   private boolean mje_data()
   {
	   try
	   {
		      con = IniXml.getConnection();


		      // Uses the same filename and key matching as the read in ins_slog, so it removes the
		      // rows that read would find.
		      PreparedStatement stmt = con.prepareStatement(
				  "delete from tproperties_t "
				+ "  where trim(filename) = ?"
				+ "   and kljuc = ? ");
		      stmt.setString(1, w_filename.getText().trim());
		      stmt.setString(2, w_kljuc.getText().trim());

		      stmt.executeUpdate();
			  stmt.close();	
		      poruka.setForeground(Color.green.darker());
		      poruka.setText("Podaci obrisani");
			  return true;
	   }
       catch(Exception sqle)	  
	   {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		   return false;
	   }
   }
   
   
   /**
    * Returns true only when the user types back the random number shown and the log write
    * succeeds. Any exception returns false. The parameter poruka hides the status-label field of
    * the same name, so here it is the dialog title and the text added to the log line.
    */
   public boolean DaNe_Kontrola_Dialog(JFrame frame, String poruka)
   {
	   try
	   {

			/* Potvrda zelje za ponistavanjem */

			int w_rnd_broj = 0;
			// Math.random() is in [0, 1), so the password is an integer from 0 to 9999.
			w_rnd_broj =  (int) (Math.random ()*10000);

			JTextArea w_komentar = new JTextArea(6, 50);
			w_komentar.setLineWrap(true);
			String tekst = "\n";
			tekst = tekst + "\n";
			tekst = tekst + "Brisanje zahtijeva posebnu potvrdu, unesite lozinku i pritisnite <OK> !!!\n";
			tekst = tekst + "U protivnom pritisnite <OK> bez unosa lozinke (prekid ispravka ove opcije) \n";
			tekst = tekst + " !!!\n";
			tekst = tekst + "\n";
			tekst = tekst + "LOZINKA ="+w_rnd_broj+" \n";
			tekst = tekst + "\n";
			w_komentar.setText(tekst);
			JScrollPane komentar_pane = new JScrollPane(w_komentar);
			w_komentar.setEditable(false);

			//Create a compound beveled border
			Border raisedbevel = BorderFactory.createRaisedBevelBorder();
			Border loweredbevel = BorderFactory.createLoweredBevelBorder();
			Border compound = BorderFactory.createCompoundBorder(
			                                raisedbevel, loweredbevel);
			w_komentar.setBorder(compound);
			int w_font_size = (int) Fun.round(20, 0);
			Font numericFont = new Font("Helvetica", Font.BOLD, w_font_size);			
			// The bold font, size from Fun.round(20, 0), is shared by the instruction text, the
			// prompt label and the entry field.
			w_komentar.setFont(numericFont);
			w_komentar.setForeground(Color.RED);
			//masks
			MaskFormatter f_potvrda = new MaskFormatter("**********");
			

		// text fildovi

			JFormattedTextField w_potvrda = new JFormattedTextField(f_potvrda);
			w_potvrda.setValue( new String(""));

			JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));

			w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));


			w_potvrda.setColumns(8);


			w_potvrda.setFont(numericFont);
			l_potvrda.setFont(numericFont);


			// JOptionPane shows an Object array as stacked components: the read-only instruction
			// text, then the prompt, then the entry field.
			Object[] array = {w_komentar, l_potvrda, w_potvrda};

			// Blocks until the dialog is closed. How it is closed does not matter; only the text
			// typed into w_potvrda is checked afterwards.
			JOptionPane.showMessageDialog(frame,
			                array,
			                poruka,
			                JOptionPane.OK_OPTION);
			int pom = 0;
			try {
				// An empty or non-numeric entry makes parseInt throw. That is caught and pom stays
				// 0.
				pom = Integer.parseInt(w_potvrda.getText().trim());
			} catch (Exception e) {
			}
			// A mismatch returns false with no log entry, which stops the OK handler before
			// anything is deleted.
			if (pom != w_rnd_broj) {
				Fun.MyDebug("----krivi pass");
				return false;
			}
			

			Fun.MyDebug("----ok pass");
			// Upisi log
	     	String dateFormat = "dd/MM/yyyy";
			// The current date is formatted as dd/MM/yyyy by the field's SimpleDateFormat, then
			// cut by position: characters 0-2 give the day, 3-5 the month and 6 onward the year.
			JFormattedTextField w_datumod = new JFormattedTextField(
			        new SimpleDateFormat(dateFormat));
			w_datumod.setValue(new Date());
			String ddd = w_datumod.getText();
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			// Rebuilds the date as yyyy-MM-dd for the log text, for example dd/MM/yyyy
			// "DD/MM/YYYY" becomes "YYYY-MM-DD".
			String novi_datum = dyear + "-" + dmonth + "-" + dday;
			
			con = IniXml.getConnection();
			// The request is logged here, before ins_slog runs. A delete that later fails or finds
			// no row still leaves this entry.
			Fun.progLog(
			con,
			p_poduzece, 
			p_nivo, 
			p_skladiste, 
			p_trgovina,
			p_godina, 
			p_status, 
			p_operater,
			w_prghelp,
			"Korisnik zahtijevao ispravak "+poruka+" - "+novi_datum+" - "+Fun.MyTime()+" \n"
			        + " log1 = " + Log_1);

			return true;
	   }
      catch(Exception sqle)	  
	   {
		   sqle.printStackTrace();
		   System.out.println(sqle.getMessage());
		   return false;
	   }
   }
   
   /**
    * Entry point when run on its own. args follows the constructor's layout and must have at least
    * nine elements.
    */
   public static void main(String args[]) throws ParseException
   {
	  p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2];
      p_trgovina = args[3];
      p_godina= args[4];
      p_status= args[5];
      p_operater = args[6];
      try
      {
			// Loads the settings that IniXml.opcije and getConnection rely on. A failure is only
			// printed, and the option reads below then fall back to "undef" where no value is
			// found.
			IniXml.IniXml();
      }
      catch (Exception ep)
		{
			ep.printStackTrace();
		}
      helpDirectory = IniXml.opcije.get("helpDirectory", "undef");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
      acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
      con = IniXml.getConnection();
      // Construction reads the row immediately when args[8] is not blank, so the window opens
      // already filled.
      JFrame frame = new Mp40p03_3(args);
      frame.addWindowListener(new WindowAdapter()
      {
         // Adds no action on close. What happens when the window closes depends on the frame's own
         // close setting.
         public void windowClosing(WindowEvent e)
         {
         }
      });
      frame.setVisible(true);
   }
   
}
